// Stand-in for the app's outside hosts that cannot be had here: the Cloud Endpoints backend
// (Myswag, /_ah/api/myswag/v1/), the Cloud Storage resumable upload with the stored objects served
// back, and the OAuth token endpoint of GoogleCredential. Everything is kept in memory.
package standin.api;

import com.google.api.client.json.GenericJson;
import com.google.api.client.json.JsonFactory;
import com.google.api.client.json.jackson2.JacksonFactory;
import com.google.api.services.storage.model.StorageObject;
import com.meldavik.myswag.model.*;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.temporal.ChronoUnit;
import java.util.*;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.GZIPInputStream;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import javax.imageio.ImageIO;

public class ApiServer {
    private static final JsonFactory JSON = new JacksonFactory();
    private static final String API = "/_ah/api/myswag/v1/", UPLOAD = "/upload/storage/v1/b/";
    private static final int PAGE = 10;
    private static final long WELCOME_COINS = 100, REFERRAL_COINS = 50, SESSION_SECS = 30L * 24 * 3600;
    private static final double DELIVERY_MAX_KM = 50, DELIVERY_COINS_PER_KM = 2;

    private static class Account {
        User user;
        long coins = WELCOME_COINS;
        Long referrer;
        final List<UserLocation> locations = new ArrayList<>();
        final LinkedHashSet<Long> saved = new LinkedHashSet<>();
        final Set<String> seen = new HashSet<>();
        final List<UserDeviceRegistration> devices = new ArrayList<>();
        final List<ApiUserEndpointMessageNotificationRequest> notifications = new ArrayList<>();
    }

    private static class StoredObject {
        String bucket, name, type;
        byte[] data = new byte[0];
    }

    private static class ApiError extends RuntimeException {
        final int code;
        ApiError(int code, String message) { super(message); this.code = code; }
    }

    private static class Reply {
        final int code; final byte[] body; final String type;
        Reply(int code, byte[] body, String type) { this.code = code; this.body = body; this.type = type; }
    }

    private HttpServer http;
    private final byte[] firebaseSecret;
    private long nextId = 1000;
    private final Map<String, Account> byFbToken = new HashMap<>(), bySession = new HashMap<>();
    private final Map<Long, Account> accounts = new HashMap<>();
    private final TreeMap<Long, Listing> listings = new TreeMap<>();
    private final Map<Long, String[]> secondaryImages = new HashMap<>();
    private final Map<String, Offer> offers = new LinkedHashMap<>();
    private final Map<String, StoredObject> uploads = new HashMap<>(), objects = new HashMap<>();
    private final Set<String> accessTokens = new HashSet<>();

    private ApiServer(String firebaseSecret) {
        this.firebaseSecret = firebaseSecret.getBytes(StandardCharsets.UTF_8);
    }

    public static ApiServer start(int port, String firebaseSecret) throws IOException {
        ApiServer s = new ApiServer(firebaseSecret);
        s.http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        s.http.createContext("/", s::handle);
        s.http.start();
        return s;
    }

    public static void main(String[] args) throws IOException {
        ApiServer s = start(Integer.parseInt(args[0]), args[1]);
        System.out.println("API and storage stand-in at " + s.baseUrl() + " (API root " + s.rootUrl() + ")");
    }

    public int getPort() { return http.getAddress().getPort(); }
    public String baseUrl() { return "http://127.0.0.1:" + getPort() + "/"; }
    public String rootUrl() { return baseUrl() + "_ah/api/"; }

    /** The device registrations (udr/udr_add) kept for a user. */
    public synchronized List<UserDeviceRegistration> registrations(long userId) {
        Account a = accounts.get(userId);
        return a == null ? Collections.emptyList() : new ArrayList<>(a.devices);
    }

    /** The message notifications (user/sendMessageNotification) recorded for a target user. */
    public synchronized List<ApiUserEndpointMessageNotificationRequest> notifications(long userId) {
        Account a = accounts.get(userId);
        return a == null ? Collections.emptyList() : new ArrayList<>(a.notifications);
    }

    private void handle(HttpExchange ex) throws IOException {
        Reply r;
        try {
            synchronized (this) { r = route(ex); }
        } catch (ApiError e) {
            r = error(e.code, e.getMessage());
        } catch (IllegalArgumentException e) {
            r = error(400, "Bad request: " + e.getMessage());
        } catch (Exception e) {
            r = error(500, e.toString());
        }
        if (r.type != null) ex.getResponseHeaders().set("Content-Type", r.type);
        ex.sendResponseHeaders(r.code, r.body.length == 0 ? -1 : r.body.length);
        if (r.body.length > 0) ex.getResponseBody().write(r.body);
        ex.close();
    }

    private Reply route(HttpExchange ex) throws Exception {
        String path = ex.getRequestURI().getPath(), method = ex.getRequestMethod();
        Map<String, String> q = params(ex.getRequestURI().getRawQuery());
        if (path.startsWith(API)) {
            Object out = api(method + " " + path.substring(API.length()), q, ex);
            return out == null ? new Reply(204, new byte[0], null) : json(200, out);
        }
        if (path.equals("/token") && method.equals("POST")) return token(ex);
        if (path.startsWith(UPLOAD)) return upload(ex, path, q);
        // GET /<bucket>/<object name>, with any "=s<size>" serving suffix left off
        StoredObject o = objects.get(path.replaceFirst("^/[^/]*/", "").replaceFirst("=[\\w-]*$", ""));
        if (!method.equals("GET") || o == null) throw new ApiError(404, "Not found: " + path);
        return new Reply(200, o.data, o.type);
    }

    private Object api(String call, Map<String, String> q, HttpExchange ex) throws Exception {
        if (call.equals("POST user/auth_token/fb")) return login(read(ex, ApiUserEndpointAuthTokenRequest.class));
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        Account me = auth == null ? null : bySession.get(auth.replaceFirst("^Bearer ", ""));
        if (me == null) throw new ApiError(401, "Please log in again");
        long myId = me.user.getId();
        switch (call) {
            case "GET feed/fetch": {
                List<FeedItem> all = new ArrayList<>();
                for (Listing l : active())
                    if ("true".equals(q.get("show_seen")) || !me.seen.contains(feedKey(l)))
                        all.add(feedItem(me, l));
                return new FeedItemCollection().setItems(page(all, q)).setNextPageToken(next(all, q));
            }
            case "GET feed/fetchPopularTags": {
                Map<String, Integer> counts = new HashMap<>();
                for (Listing l : active()) if (l.getTags() != null) for (String t : l.getTags()) counts.merge(t, 1, Integer::sum);
                List<String> tags = new ArrayList<>(counts.keySet());
                tags.sort(Comparator.comparing((String t) -> -counts.get(t)).thenComparing(t -> t));
                return new ApiFeedEndpointPopularTagsResponse().setTags(tags.isEmpty() ? null : tags.subList(0, Math.min(PAGE, tags.size())));
            }
            case "POST feed/mark_item_as_seen":
                me.seen.addAll(read(ex, ApiFeedEndpointMarkAsSeenRequest.class).getKeys());
                return null;
            case "GET user/getUserOffers": {
                List<Offer> mine = new ArrayList<>();
                for (Offer o : offers.values()) if (o.getIsActive() && o.getListing().getSellerId() == myId) mine.add(0, o);
                return new OfferCollection().setItems(mine.isEmpty() ? null : mine);
            }
            case "POST listing/markOfferAcceptReject": {
                ApiListingEndpointListingOfferActionRequest r = read(ex, ApiListingEndpointListingOfferActionRequest.class);
                Offer o = offers.get(r.getOfferKey());
                if (o == null || !o.getIsActive()) throw new ApiError(404, "This offer is no longer open");
                if (o.getListing().getSellerId() != myId) throw new ApiError(403, "Only the seller can answer an offer");
                if ("accept".equals(r.getAction())) o.setIsAccepted(true);
                else if ("decline".equals(r.getAction())) o.setIsActive(false).setIsAccepted(false);
                else throw new ApiError(400, "Unknown action " + r.getAction());
                return o.setUpdated(now());
            }
            case "GET user/current":
                return me.user;
            case "GET user/getWalletBalance":
                return new ApiUserEndpointWalletBalanceResponse().setCoins(me.coins);
            case "PUT listing/put_feed": {
                ApiListingEndpointAddListingRequestMessage r = read(ex, ApiListingEndpointAddListingRequestMessage.class);
                Listing l = newListing(me, r.getTitle(), r.getDescription(), r.getPrice(), r.getGeoLocation(), "SELL")
                        .setPriceCurrency(r.getPriceCurrency()).setGeoLocationPlace(r.getGeoLocationPlace())
                        .setPostOLX(r.getPostOLX()).setIsCoinsAccepted(r.getIsCoinsAccepted());
                if (r.getImageGsPath() != null)
                    l.setImageUrl(imageUrl(new String(Base64.getMimeDecoder().decode(r.getImageGsPath()), StandardCharsets.UTF_8)));
                setSecondaryImages(l, r.getImageGsPathSec1(), r.getImageGsPathSec2(), r.getImageGsPathSec3());
                return feedItem(me, l);
            }
            case "PUT listing/putWTB_feed": {
                ApiListingEndpointAddWTBListingRequestMessage r = read(ex, ApiListingEndpointAddWTBListingRequestMessage.class);
                return feedItem(me, newListing(me, r.getTitle(), r.getDescription(), r.getPrice(), r.getGeoLocation(), "WTB"));
            }
            case "GET listing/search": {
                List<Listing> found = new ArrayList<>();
                String[] words = q.getOrDefault("query", "").toLowerCase().trim().split("\\s+");
                for (Listing l : active()) {
                    String text = (l.getTitle() + " " + Objects.toString(l.getDescription(), "") + " " + Objects.toString(l.getTags(), "")).toLowerCase();
                    if (Arrays.stream(words).allMatch(text::contains)) found.add(l);
                }
                return new ListingCollection().setItems(page(found, q)).setNextPageToken(next(found, q));
            }
            case "GET user/getSavedListings": {
                List<Listing> saved = new ArrayList<>();
                for (Long id : me.saved) saved.add(0, listings.get(id));
                return new ListingCollection().setItems(saved.isEmpty() ? null : saved);
            }
            case "PUT user/add_save_listing": {
                Listing l = listing(read(ex, ApiMyswagIdRequest.class).getId());
                if (me.saved.add(l.getId())) l.setSaveCount(l.getSaveCount() + 1);
                return null;
            }
            case "POST user/update_profile": {
                String phone = read(ex, ApiUserEndpointUpdateUserProfileRequest.class).getPhone();
                return phone == null ? me.user : me.user.setPhone(phone);
            }
            case "PUT user/add_location": {
                ApiUserEndpointAddUserLocationRequest r = read(ex, ApiUserEndpointAddUserLocationRequest.class);
                if (r.getGeoPoint() == null) throw new ApiError(400, "A location is required");
                long id = nextId++;
                UserLocation loc = new UserLocation().setId(id).setEntityKey("UserLocation-" + id).setLabel(r.getLabel())
                        .setGeoAddress(r.getGeoAddress()).setGeoPoint(geo(r.getGeoPoint())).setCreated(now()).setUpdated(now());
                me.locations.add(loc);
                return loc;
            }
            case "POST user/update_location": {
                ApiUserEndpointUpdateLocationRequest r = read(ex, ApiUserEndpointUpdateLocationRequest.class);
                UserLocation loc = location(me, r.getKey());
                if (loc == null) throw new ApiError(404, "Address not found");
                if (r.getGeoPoint() != null) loc.setGeoPoint(geo(r.getGeoPoint()));
                if (r.getGeoAddress() != null) loc.setGeoAddress(r.getGeoAddress());
                if (r.getLabel() != null) loc.setLabel(r.getLabel());
                return loc.setUpdated(now());
            }
            case "PUT udr/udr_add": {
                ApiUdrEndpointUDRRequestMessage r = read(ex, ApiUdrEndpointUDRRequestMessage.class);
                me.devices.removeIf(d -> Objects.equals(d.getAndroidDeviceId(), r.getAndroidDeviceId()));
                me.devices.add(new UserDeviceRegistration().setAndroidRegId(r.getAndroidRegId()).setAndroidDeviceId(r.getAndroidDeviceId())
                        .setUserKey("User-" + myId).setCreated(now()).setUpdated(now()));
                return null;
            }
            case "POST listing/update_listing": {
                ApiListingEndpointListingUpdate r = read(ex, ApiListingEndpointListingUpdate.class);
                Listing l = own(me, r.getId());
                if (r.getNewTitle() != null) l.setTitle(r.getNewTitle());
                if (r.getNewDescription() != null) l.setDescription(r.getNewDescription());
                if (r.getNewPrice() != null && !r.getNewPrice().equals(l.getPrice())) changePrice(l, r.getNewPrice());
                if (r.getNewOlx() != null) l.setPostOLX(r.getNewOlx());
                if (r.getIsCoinsAccepted() != null) l.setIsCoinsAccepted(r.getIsCoinsAccepted());
                if (r.getGeoLocation() != null) l.setGeoLocation(geo(r.getGeoLocation()));
                if (r.getGeoLocationPlace() != null) l.setGeoLocationPlace(r.getGeoLocationPlace());
                setSecondaryImages(l, r.getImageGsPathSec1(), r.getImageGsPathSec2(), r.getImageGsPathSec3());
                return l.setTags(tags(l.getTitle(), l.getDescription()));
            }
            case "GET listing/getOffersForListing": {
                Listing l = listing(Long.parseLong(q.get("id")));
                List<Offer> found = new ArrayList<>();
                for (Offer o : offers.values())
                    if (o.getListingId().equals(l.getId()) && (l.getSellerId() == myId ? o.getIsActive() : o.getBuyerId() == myId)) found.add(o);
                return new OfferCollection().setItems(found.isEmpty() ? null : found);
            }
            case "GET listing/getBestOfferForListing": {
                List<Offer> best = bestOffers(me, listing(Long.parseLong(q.get("id"))));
                return new OfferCollection().setItems(best.isEmpty() ? null : best);
            }
            case "PUT listing/makeOffer": {
                ApiListingEndpointListingOfferRequest r = read(ex, ApiListingEndpointListingOfferRequest.class);
                Listing l = listing(r.getId());
                if (!l.getIsActive()) throw new ApiError(400, "This item is no longer available");
                if (l.getSellerId() == myId) throw new ApiError(400, "You cannot make an offer on your own item");
                if (r.getPrice() == null || r.getPrice() <= 0) throw new ApiError(400, "Please enter a price");
                for (Offer o : offers.values()) if (o.getListingId().equals(l.getId()) && o.getBuyerId() == myId) o.setIsActive(false);
                long id = nextId++;
                Offer o = new Offer().setEntityKey("Offer-" + id).setBuyer(me.user).setBuyerId(myId).setListing(l).setListingId(l.getId())
                        .setPrice(r.getPrice().doubleValue()).setIsAccepted(false).setIsActive(true).setCreated(now()).setUpdated(now());
                offers.put(o.getEntityKey(), o);
                return o;
            }
            case "PUT order/create": {
                ApiOrderEndpointOrderCreateRequest r = read(ex, ApiOrderEndpointOrderCreateRequest.class);
                Listing l = listing(r.getListingId());
                if (!l.getIsActive()) throw new ApiError(400, "This item is no longer available");
                if (l.getSellerId() == myId) throw new ApiError(400, "You cannot buy your own item");
                if (!Boolean.TRUE.equals(r.getIsSelfFulfilled()) && location(me, r.getAddressKey()) == null)
                    throw new ApiError(400, "Please add a delivery address");
                List<Offer> best = bestOffers(me, l);
                double price = !best.isEmpty() && best.get(0).getIsAccepted() ? best.get(0).getPrice() : l.getPrice();
                long coinsUsed = Boolean.TRUE.equals(r.getIsPayCoins()) && Boolean.TRUE.equals(l.getIsCoinsAccepted()) ? Math.min(me.coins, (long) price) : 0;
                me.coins -= coinsUsed;
                Order o = new Order().setEntityKey("Order-" + nextId++);
                o.putAll(r);
                o.set("price", price).set("coins_used", coinsUsed).set("created", now());
                return o;
            }
            case "POST order/checkFulfillment": {
                ApiOrderEndpointOrderFulfillmentCheckRequest r = read(ex, ApiOrderEndpointOrderFulfillmentCheckRequest.class);
                Listing l = listing(r.getListingId());
                UserLocation to = location(me, r.getAddressKey());
                double km = to == null ? Double.MAX_VALUE : km(l.getGeoLocation(), to.getGeoPoint());
                boolean ok = l.getIsActive() && km <= DELIVERY_MAX_KM;
                return new ApiOrderEndpointOrderFulfillmentCheckResponse().setCanFulfill(ok).setCodAvailable(ok)
                        .setDeliveryCharges(ok ? Math.round(km * DELIVERY_COINS_PER_KM) : null)
                        .setMessage(ok ? "We can deliver this item to your address" : to == null ? "Please add a delivery address"
                                : "Sorry, this item cannot be delivered to this address");
            }
            case "POST listing/update_price": {
                ApiListingEndpointListingPriceUpdate r = read(ex, ApiListingEndpointListingPriceUpdate.class);
                if (r.getNewPrice() == null) throw new ApiError(400, "Please enter a price");
                changePrice(own(me, r.getId()), r.getNewPrice());
                return null;
            }
            case "POST listing/make_deliverable":
                own(me, read(ex, ApiMyswagIdRequest.class).getId()).setIsDeliverable(true);
                return null;
            case "POST listing/takedown":
                own(me, read(ex, ApiMyswagIdRequest.class).getId()).setIsActive(false);
                return null;
            case "GET listing/get_by_id":
                if (q.get("id") == null) throw new ApiError(400, "An id is required");
                return listing(Long.parseLong(q.get("id")));
            case "POST user/sendMessageNotification": {
                ApiUserEndpointMessageNotificationRequest r = read(ex, ApiUserEndpointMessageNotificationRequest.class);
                Account to = r.getUserId() == null ? null : accounts.get(r.getUserId());
                if (to == null) throw new ApiError(404, "User not found");
                r.set("sender_id", String.valueOf(myId));
                to.notifications.add(r);
                return null;
            }
            default:
                throw new ApiError(404, "Unknown API method " + call);
        }
    }

    private ApiUserEndpointAuthTokenResponse login(ApiUserEndpointAuthTokenRequest r) throws IOException {
        if (r.getToken() == null || r.getToken().isEmpty()) throw new ApiError(400, "Facebook login failed, please try again");
        Account a = byFbToken.get(r.getToken());
        if (a == null) {
            a = new Account();
            long id = nextId++;
            a.user = new User().setId(id).setName("User " + id).setFirstName("User").setLastName(String.valueOf(id))
                    .setReferralCode("SWAG" + id).setPendingListingCredit(false).setFbFriendIds(new ArrayList<>())
                    .setPictureUrl(baseUrl() + "pictures/users/" + id + ".png");
            storePicture(id);
            for (Account ref : accounts.values())
                if (ref.user.getReferralCode().equalsIgnoreCase(String.valueOf(r.getReferralCode()))) {
                    a.referrer = ref.user.getId();
                    a.user.setPendingListingCredit(true);
                }
            accounts.put(id, a);
            byFbToken.put(r.getToken(), a);
        }
        String session = UUID.randomUUID().toString();
        bySession.put(session, a);
        UserToken token = new UserToken().setToken(session).setUserId(a.user.getId().toString())
                .setSubject("User-" + a.user.getId()).setExpires(Instant.now().getEpochSecond() + SESSION_SECS);
        return new ApiUserEndpointAuthTokenResponse().setToken(token).setUserObj(a.user).setCoins(a.coins)
                .setUserLocations(a.locations.isEmpty() ? null : a.locations).setFirebaseToken(firebaseToken(a.user.getId()));
    }

    /** A Firebase legacy custom token (HS256) for the Firebase stand-in started with the same secret. */
    private String firebaseToken(long uid) {
        try {
            Base64.Encoder b64 = Base64.getUrlEncoder().withoutPadding();
            String body = b64.encodeToString("{\"alg\":\"HS256\",\"typ\":\"JWT\"}".getBytes(StandardCharsets.UTF_8)) + "."
                    + b64.encodeToString(("{\"v\":0,\"iat\":" + Instant.now().getEpochSecond() + ",\"d\":{\"uid\":\"" + uid + "\"}}")
                    .getBytes(StandardCharsets.UTF_8));
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(firebaseSecret, "HmacSHA256"));
            return body + "." + b64.encodeToString(mac.doFinal(body.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private void storePicture(long id) throws IOException {
        BufferedImage img = new BufferedImage(96, 96, BufferedImage.TYPE_INT_RGB);
        Graphics g = img.getGraphics();
        g.setColor(Color.getHSBColor((id % 12) / 12f, 0.5f, 0.8f));
        g.fillRect(0, 0, 96, 96);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(img, "png", png);
        StoredObject o = new StoredObject();
        o.bucket = "pictures"; o.name = "users/" + id + ".png"; o.type = "image/png"; o.data = png.toByteArray();
        objects.put(o.name, o);
    }

    private Listing newListing(Account me, String title, String description, Long price, String geo, String type) {
        if (title == null || title.trim().isEmpty()) throw new ApiError(400, "Please add a title");
        if (price == null) throw new ApiError(400, "Please add a price");
        long id = nextId++;
        Listing l = new Listing().setId(id).setSeller(me.user).setSellerId(me.user.getId()).setTitle(title).setDescription(description)
                .setPrice(price.doubleValue()).setGeoLocation(geo(geo)).setType(type).setIsActive(true).setSaveCount(0L)
                .setTags(tags(title, description)).setCreated(now());
        listings.put(id, l);
        if (Boolean.TRUE.equals(me.user.getPendingListingCredit())) {
            me.user.setPendingListingCredit(false);
            me.coins += REFERRAL_COINS;
            if (me.referrer != null) accounts.get(me.referrer).coins += REFERRAL_COINS;
        }
        return l;
    }

    private void setSecondaryImages(Listing l, String... paths) {
        String[] slots = secondaryImages.computeIfAbsent(l.getId(), k -> new String[3]);
        List<String> urls = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            if (paths[i] != null) slots[i] = imageUrl(paths[i]);
            if (slots[i] != null) urls.add(slots[i]);
        }
        l.setImageSecondaryUrls(urls.isEmpty() ? null : urls);
    }

    /** Images are found by object name, whatever bucket the path names. */
    private String imageUrl(String gsPath) {
        StoredObject o = objects.get(gsPath.trim().replaceFirst("^/?[^/]*/", ""));
        if (o == null) throw new ApiError(400, "No uploaded image at " + gsPath);
        return baseUrl() + o.bucket + "/" + o.name;
    }

    private static String feedKey(Listing l) { return "FeedItem-" + l.getId(); }

    private FeedItem feedItem(Account me, Listing l) {
        return new FeedItem().setId(l.getId()).setItemId(l.getId()).setEntityKey(feedKey(l)).setFeedUserId(me.user.getId())
                .setItemListing(l).setItemType("listing").setIsSeen(me.seen.contains(feedKey(l)))
                .setIsSaved(me.saved.contains(l.getId())).setCreated(l.getCreated());
    }

    private List<Listing> active() {
        List<Listing> out = new ArrayList<>();
        for (Listing l : listings.descendingMap().values()) if (l.getIsActive()) out.add(l);
        return out;
    }

    private Listing listing(Long id) {
        Listing l = id == null ? null : listings.get(id);
        if (l == null) throw new ApiError(404, "Item not found");
        return l;
    }

    private Listing own(Account me, Long id) {
        Listing l = listing(id);
        if (!l.getSellerId().equals(me.user.getId())) throw new ApiError(403, "Only the seller can change this item");
        return l;
    }

    private static void changePrice(Listing l, double price) {
        l.setOldPrice(l.getPrice()).setPrice(price).setTimeLastPriceChange(now());
    }

    /** The active offers the caller may see on a listing (all for its seller, their own for a buyer), accepted first, then highest. */
    private List<Offer> bestOffers(Account me, Listing l) {
        List<Offer> out = new ArrayList<>();
        for (Offer o : offers.values())
            if (o.getListingId().equals(l.getId()) && o.getIsActive() && (l.getSellerId().equals(me.user.getId()) || o.getBuyerId().equals(me.user.getId())))
                out.add(o);
        out.sort(Comparator.comparing((Offer o) -> !o.getIsAccepted()).thenComparing(o -> -o.getPrice()));
        return out;
    }

    private static UserLocation location(Account me, String key) {
        for (UserLocation l : me.locations) if (l.getEntityKey().equals(key)) return l;
        return null;
    }

    private static List<String> tags(String title, String description) {
        Set<String> tags = new LinkedHashSet<>();
        Matcher m = Pattern.compile("#\\w+").matcher(title + " " + description);
        while (m.find()) tags.add(m.group().toLowerCase());
        return tags.isEmpty() ? null : new ArrayList<>(tags);
    }

    private static GeoPtMessage geo(String latLon) {
        if (latLon == null) return null;
        String[] p = latLon.split(",");
        if (p.length != 2) throw new ApiError(400, "Bad location " + latLon);
        return new GeoPtMessage().setLat(Double.parseDouble(p[0].trim())).setLon(Double.parseDouble(p[1].trim()));
    }

    private static double km(GeoPtMessage a, GeoPtMessage b) {
        if (a == null || b == null) return 0;
        double la1 = Math.toRadians(a.getLat()), la2 = Math.toRadians(b.getLat()), dLon = Math.toRadians(b.getLon() - a.getLon());
        double h = Math.pow(Math.sin((la2 - la1) / 2), 2) + Math.cos(la1) * Math.cos(la2) * Math.pow(Math.sin(dLon / 2), 2);
        return 12742 * Math.asin(Math.sqrt(h));
    }

    private static String now() { return Instant.now().truncatedTo(ChronoUnit.SECONDS).toString(); }

    private static int from(Map<String, String> q) {
        String c = q.get("cursor");
        return c == null || c.isEmpty() ? 0 : Integer.parseInt(c);
    }

    private static <T> List<T> page(List<T> all, Map<String, String> q) {
        List<T> p = all.subList(Math.min(from(q), all.size()), Math.min(from(q) + PAGE, all.size()));
        return p.isEmpty() ? null : new ArrayList<>(p);
    }

    private static String next(List<?> all, Map<String, String> q) {
        return from(q) + PAGE < all.size() ? String.valueOf(from(q) + PAGE) : null;
    }

    // Cloud Storage resumable upload: POST starts a session, PUTs carry (gzip-encoded) chunks.
    private Reply upload(HttpExchange ex, String path, Map<String, String> q) throws IOException {
        if (ex.getRequestMethod().equals("POST")) {
            String auth = ex.getRequestHeaders().getFirst("Authorization");
            if (auth == null || !accessTokens.contains(auth.replaceFirst("^Bearer ", ""))) throw new ApiError(401, "Invalid Credentials");
            // Cloud Storage also takes simple and multipart uploads and a name given in the JSON
            // metadata body; here only a resumable upload named by the name query parameter starts
            // a session.
            if (!"resumable".equals(q.get("uploadType")) || q.get("name") == null) throw new ApiError(400, "Only named resumable uploads are taken");
            StoredObject o = new StoredObject();
            o.bucket = path.substring(UPLOAD.length()).replaceFirst("/o$", "");
            o.name = q.get("name");
            o.type = ex.getRequestHeaders().getFirst("X-Upload-Content-Type");
            String id = String.valueOf(nextId++);
            uploads.put(id, o);
            ex.getResponseHeaders().set("Location", baseUrl() + UPLOAD.substring(1) + o.bucket + "/o?uploadType=resumable&upload_id=" + id);
            return new Reply(200, new byte[0], null);
        }
        StoredObject o = uploads.get(q.get("upload_id"));
        Matcher range = Pattern.compile("bytes (?:\\*|(\\d+)-\\d+)/(\\*|\\d+)").matcher(String.valueOf(ex.getRequestHeaders().getFirst("Content-Range")));
        if (!ex.getRequestMethod().equals("PUT") || o == null) throw new ApiError(404, "No such upload session");
        if (!range.matches()) throw new ApiError(400, "Bad Content-Range");
        byte[] chunk = body(ex);
        if (range.group(1) != null) {
            ByteArrayOutputStream b = new ByteArrayOutputStream();
            b.write(o.data, 0, Math.min(Integer.parseInt(range.group(1)), o.data.length));
            b.write(chunk);
            o.data = b.toByteArray();
        }
        if (o.type == null) o.type = ex.getRequestHeaders().getFirst("Content-Type");
        if (!range.group(2).equals("*") && o.data.length == Long.parseLong(range.group(2))) {
            uploads.remove(q.get("upload_id"));
            // Objects are keyed by name alone, so an upload with the same name into another bucket
            // replaces the earlier object; Cloud Storage keeps objects of different buckets apart.
            objects.put(o.name, o);
            // Cloud Storage answers with the full object resource (id, generation, hashes and
            // more); this reply carries only name, bucket, content type and size.
            return json(200, new StorageObject().setName(o.name).setBucket(o.bucket).setContentType(o.type).setSize(BigInteger.valueOf(o.data.length)));
        }
        if (o.data.length > 0) ex.getResponseHeaders().set("Range", "bytes=0-" + (o.data.length - 1));
        return new Reply(308, new byte[0], null);
    }

    // OAuth token endpoint of GoogleCredential (JWT bearer grant).
    private Reply token(HttpExchange ex) throws IOException {
        Map<String, String> form = params(new String(body(ex), StandardCharsets.UTF_8));
        String assertion = form.get("assertion");
        // Only the grant type and the three dot-separated parts are checked; Google's token
        // endpoint also verifies the assertion's signature, issuer, audience and times before
        // granting a token.
        if (!"urn:ietf:params:oauth:grant-type:jwt-bearer".equals(form.get("grant_type")) || assertion == null || assertion.split("\\.").length != 3)
            return json(400, new GenericJson().set("error", "invalid_grant").set("error_description", "A signed JWT assertion is required"));
        String token = "ya29." + UUID.randomUUID();
        // Tokens are kept with no expiry, although the reply says expires_in 3600; Google's access
        // tokens stop working after that time.
        accessTokens.add(token);
        return json(200, new GenericJson().set("access_token", token).set("expires_in", 3600).set("token_type", "Bearer"));
    }

    private static byte[] body(HttpExchange ex) throws IOException {
        InputStream in = ex.getRequestBody();
        if ("gzip".equalsIgnoreCase(ex.getRequestHeaders().getFirst("Content-Encoding"))) in = new GZIPInputStream(in);
        return in.readAllBytes();
    }

    private static <T> T read(HttpExchange ex, Class<T> type) throws IOException {
        byte[] b = body(ex);
        if (b.length == 0) throw new ApiError(400, "A request body is required");
        return JSON.createJsonParser(new ByteArrayInputStream(b), StandardCharsets.UTF_8).parseAndClose(type);
    }

    private static Reply json(int code, Object o) throws IOException {
        return new Reply(code, JSON.toByteArray(o), "application/json; charset=UTF-8");
    }

    private static Reply error(int code, String message) {
        try {
            return json(code, new GenericJson().set("error", new GenericJson().set("code", code).set("message", message)));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Map<String, String> params(String raw) {
        Map<String, String> m = new HashMap<>();
        if (raw != null) for (String p : raw.split("&")) {
            int i = p.indexOf('=');
            if (i > 0) m.put(URLDecoder.decode(p.substring(0, i), StandardCharsets.UTF_8), URLDecoder.decode(p.substring(i + 1), StandardCharsets.UTF_8));
        }
        return m;
    }
}

/*
 * Tests the selling screens under Robolectric: adding a listing from home, editing one, photo
 * orientation, want-to-buy requests, and upload failures with their retry. Each test first calls
 * StandIns.all, registers MediaScanner under the MediaStore authority, and gives the shadow
 * LocationManager a current GPS fix. Most tests then log in a seller through seller(); the static
 * run counter makes each login name distinct. A camera or gallery pick is simulated by calling
 * pick() to get the intent the app started, writing a generated JPEG with jpeg() where that intent
 * points, and returning the result through receiveResult. Uploaded bytes are compared with the
 * app's image streams by fetching the stored URLs with get().
 */
package com.meldavik.androidapp;

import static com.meldavik.androidapp.StandIns.click;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.media.ExifInterface;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.gms.common.api.GoogleApiClient;
import com.meldavik.androidapp.Card.view.RecyclerViewAdapter;
import com.meldavik.myswag.model.ApiListingEndpointAddListingRequestMessage;
import com.meldavik.myswag.model.ApiUserEndpointAddUserLocationRequest;
import com.meldavik.myswag.model.Listing;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;

import javax.imageio.ImageIO;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SellListingTest {

    /**
     * The counter is static so it survives the new instance JUnit creates for each test. setUp
     * increments it, so seller names run "sell-seller-1", "edit-seller-2" and so on across the
     * class.
     */
    private static int run;
    private Context context;

    @Before
    public void setUp() throws Exception {
        StandIns.all();
        context = RuntimeEnvironment.getApplication();
        run++;
        // The fix is stamped with the current time and handed to the shadow LocationManager, so
        // location lookups in the screens find a known position.
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(22.57);
        fix.setLongitude(88.36);
        fix.setTime(System.currentTimeMillis());
        // MediaScanner is registered before any activity starts, so calls made to the MediaStore
        // authority during a test reach it.
        Robolectric.setupContentProvider(MediaScanner.class, MediaStore.AUTHORITY);
        shadowOf((LocationManager) context.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
    }

    /** Logs a new seller in with an address and no phone. */
    private void seller(String name) throws Exception {
        // Login comes first because the addLocation request goes through the logged-in API.
        // addUserLocation keeps the returned location, and saveSession then persists the session.
        StandIns.login(context, name + run);
        MySwagService.addUserLocation(MySwagService.getApiInstance().user().addLocation(
                new ApiUserEndpointAddUserLocationRequest().setGeoAddress("Park Street, Kolkata").setGeoPoint("22.55,88.35")).execute());
        MySwagService.saveSession(context);
    }

    /** The device's media scanner, which a camera intent with a file:// output asks to scan the file. */
    public static class MediaScanner extends ContentProvider {
        @Override public Bundle call(String method, String path, Bundle extras) {
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(path)));
            return out;
        }
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
        @Override public String getType(Uri u) { return null; }
        @Override public Uri insert(Uri u, ContentValues v) { return null; }
        @Override public int delete(Uri u, String s, String[] a) { return 0; }
        @Override public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
    }

    /**
     * The text is set directly on the EditText, so no key events or input method are involved.
     */
    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** A small landscape JPEG written where the camera or the gallery would leave it. */
    private static File jpeg(String path, int rgb) throws Exception {
        // Each pixel is rgb + 3x + y, so neighbouring pixels differ. At the far corner (63, 47)
        // the sum is rgb + 236, and for 0x3060a0 that carries into the green byte, giving
        // 0x30618c.
        BufferedImage img = new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 64; x++) for (int y = 0; y < 48; y++) img.setRGB(x, y, rgb + x * 3 + y);
        File f = new File(path);
        // mkdirs creates the folders of a camera output path that may not exist yet.
        f.getParentFile().mkdirs();
        ImageIO.write(img, "jpg", f);
        return f;
    }

    /** Taps an image slot and picks "Take Photo" (0) or "Choose from Library" (1) in its dialog. */
    private static ShadowActivity.IntentForResult pick(Activity add, int slot, int choice) throws Exception {
        // The dialog is the latest alert dialog at the moment of the click, so the slot must open
        // one. The returned IntentForResult is what the caller answers through receiveResult.
        click(add, slot);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(choice);
        return shadowOf(add).getNextStartedActivityForResult();
    }

    private static byte[] get(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            // readAllBytes reads the whole response body, so the comparison covers every byte of
            // the stored image.
            return in.readAllBytes();
        }
    }

    @Test
    public void sellAnItemFromHome() throws Exception {
        seller("sell-seller-");
        // With open_sell set to the string "true", home starts Activity_AddListing for result
        // right away; the assertion consumes that start. The sell button in the action bar is then
        // tapped, and follow picks up the second start.
        Intent openSell = new Intent(context, Activity_Home.class).putExtra("open_sell", "true");
        Activity_Home home = Robolectric.buildActivity(Activity_Home.class, openSell).setup().get();
        assertEquals(Activity_AddListing.class.getName(), shadowOf(home).getNextStartedActivityForResult().intent.getComponent().getClassName());
        // The action bar's custom view is set after setup returns, so it is awaited before its
        // button is used.
        StandIns.await(() -> home.getSupportActionBar().getCustomView() != null);
        home.getSupportActionBar().getCustomView().findViewById(R.id.sellbutton).performClick();
        Activity_AddListing add = StandIns.follow(home);

        // Submit checks the title, then the price, then an image, each failing with its own toast.
        // Filling one field at a time moves the message to the next check.
        click(add, R.id.submit);
        assertEquals(add.getString(R.string.title_not_found), ShadowToast.getTextOfLatestToast());
        type(add, R.id.titleBox, "Road bike #cycles");
        click(add, R.id.submit);
        assertEquals(add.getString(R.string.price_not_found), ShadowToast.getTextOfLatestToast());
        type(add, R.id.priceBox, "4500");
        click(add, R.id.submit);
        assertEquals(add.getString(R.string.image_not_found), ShadowToast.getTextOfLatestToast());

        ShadowActivity.IntentForResult camera = pick(add, R.id.camLayout0, 0);
        // The camera intent names its output file in EXTRA_OUTPUT. The JPEG is written there
        // before the RESULT_OK with an empty data intent, as a real camera would leave it.
        jpeg(((Uri) camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath(), 0x3060a0);
        shadowOf(add).receiveResult(camera.intent, Activity.RESULT_OK, new Intent());
        ShadowActivity.IntentForResult gallery = pick(add, R.id.camLayout1, 1);
        File picked = jpeg(context.getCacheDir() + "/gallery.jpg", 0xa06030);
        // A gallery pick returns the chosen file's Uri as the result data, unlike the camera path.
        shadowOf(add).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        assertEquals(View.VISIBLE, add.findViewById(R.id.imageAdded1).getVisibility());
        type(add, R.id.descriptionText, "Barely used");
        // The submit below runs only after the location line shows the seller's saved address.
        StandIns.await(() -> "Park Street, Kolkata".equals(((TextView) add.findViewById(R.id.locationAddress)).getText().toString()));

        // Every field is now filled but the seller has no phone, so submit opens Dialog_PhoneAdd.
        // Once the phone is saved on the current user, the second submit finishes the screen.
        click(add, R.id.submit);
        Dialog phone = ShadowDialog.getLatestDialog();
        assertTrue(phone instanceof Dialog_PhoneAdd);
        ((EditText) phone.findViewById(R.id.phonebox)).setText("9876543210");
        phone.findViewById(R.id.btnUpdate).performClick();
        StandIns.await(() -> "9876543210".equals(MySwagService.getCurrentUser().getPhone()));
        click(add, R.id.submit);
        assertTrue(add.isFinishing());
        // Slot 0's bytes are captured now so the uploaded main image can be compared with them
        // later.
        byte[] photo = Utils.ImageStream.getCurrentInstance().imageStream0.toByteArray();

        // The first attempt finds the storage unreachable; the row offers a retry.
        GoogleCloudStorageHelper.setServerUrls("http://127.0.0.1:9/", "http://127.0.0.1:9/token");
        // Handing the add screen's result back to home starts the upload and adds its progress
        // row.
        shadowOf(home).receiveResult(add.getIntent(), shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());
        LinearLayout uploads = (LinearLayout) home.findViewById(R.id.progressAdder);
        // The await returns the retry view only once exactly one row exists and its retry image is
        // visible.
        View retry = StandIns.await(() -> uploads.getChildCount() == 1 && uploads.findViewById(R.id.retryImage).getVisibility() == View.VISIBLE
                ? uploads.findViewById(R.id.retryImage) : null);
        assertEquals("Item not added, please try again.", ShadowToast.getTextOfLatestToast());
        assertEquals("Posting \"Road bike #cycles\"", ((TextView) uploads.findViewById(R.id.uploadingTitle)).getText().toString());
        ProgressBar progress = (ProgressBar) uploads.findViewById(R.id.progressBar);
        // The bar is left at 10 when the first attempt fails.
        assertEquals(10, progress.getProgress());
        // StandIns.api() is called before the retry is tapped, and the retry then completes: the
        // row is removed and the same bar reaches 100.
        StandIns.api();
        retry.performClick();
        StandIns.await(() -> uploads.getChildCount() == 0);
        assertEquals(100, progress.getProgress());

        // The top card of the feed is the new listing, and its main image bytes must equal slot
        // 0's. The stored copy has price 4500.0 and exactly one secondary URL, which comes from
        // slot 1.
        RecyclerViewAdapter feed = (RecyclerViewAdapter) ((RecyclerView) home.findViewById(R.id.recyclerView)).getAdapter();
        Listing top = feed.getCardModel(0).getListing();
        assertEquals("Road bike #cycles", top.getTitle());
        assertArrayEquals(photo, get(top.getImageUrl()));
        Listing stored = MySwagService.getApiInstance().listing().getById().setId(top.getId()).execute();
        assertEquals(4500.0, stored.getPrice(), 0);
        assertEquals(1, stored.getImageSecondaryUrls().size());

        // After posting, Dialog_PostSell appears. Its share button starts a chooser whose inner
        // intent's text is "Selling <title>" followed by the listing's link ending in /l/<id>.
        Dialog share = ShadowDialog.getLatestDialog();
        assertTrue(share instanceof Dialog_PostSell);
        share.findViewById(R.id.btnshare).performClick();
        Intent chooser = shadowOf(home).getNextStartedActivity();
        assertEquals("Selling Road bike #cycles https://www.shop.example/l/" + top.getId(),
                ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void editAListingFromItsPage() throws Exception {
        seller("edit-seller-");
        Listing listing = MySwagService.getApiInstance().listing().putFeed(new ApiListingEndpointAddListingRequestMessage()
                .setTitle("Desk lamp").setDescription("Warm light").setPrice(300L).setPriceCurrency("INR").setPostOLX(false)
                .setIsCoinsAccepted(true).setGeoLocation("22.55,88.35").setGeoLocationPlace("Park Street")).execute().getItemListing();
        // The page is opened the same way a card opens it, with the listing as JSON plus its id.
        Intent fromCard = new Intent(context, Activity_SingleListing.class)
                .putExtra("listing", Utils.EndpointsModelToJson(listing)).putExtra("listing_id", listing.getId().toString());
        Activity_SingleListing page = Robolectric.buildActivity(Activity_SingleListing.class, fromCard).setup().get();
        click(page, R.id.btnEdit);
        Activity_AddListing edit = StandIns.follow(page);
        // The edit screen is prefilled from the listing, including the place label.
        assertEquals("Desk lamp", ((EditText) edit.findViewById(R.id.titleBox)).getText().toString());
        assertEquals("Park Street", ((TextView) edit.findViewById(R.id.locationName)).getText().toString());

        // The slot 1 photo is replaced, and the location row (the parent of locationName) is
        // tapped. The place picker it starts is answered with name, address, latitude and
        // longitude extras.
        ShadowActivity.IntentForResult camera = pick(edit, R.id.camLayout1, 0);
        jpeg(((Uri) camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath(), 0x20c040);
        shadowOf(edit).receiveResult(camera.intent, Activity.RESULT_OK, new Intent());
        ((View) edit.findViewById(R.id.locationName).getParent()).performClick();
        shadowOf(edit).receiveResult(shadowOf(edit).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent()
                .putExtra("name", "Salt Lake").putExtra("address", "Sector V").putExtra("latitude", 22.58).putExtra("longitude", 88.43));
        type(edit, R.id.titleBox, "Brass desk lamp");
        click(edit, R.id.updateButton);
        StandIns.await(edit::isFinishing);
        assertEquals("Update Succesful", ShadowToast.getTextOfLatestToast());
        // The edit screen's result is passed back to the page, which must then show the new title.
        shadowOf(page).receiveResult(edit.getIntent(), shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        assertEquals("Brass desk lamp", ((TextView) page.findViewById(R.id.listingTitle)).getText().toString());

        // The server copy must carry the picked place, its latitude and the new slot 1 bytes as
        // its first secondary image.
        Listing stored = MySwagService.getApiInstance().listing().getById().setId(listing.getId()).execute();
        assertEquals("Salt Lake", stored.getGeoLocationPlace());
        assertEquals(22.58, stored.getGeoLocation().getLat(), 1e-9);
        assertArrayEquals(edit.imageStream.imageStream1.toByteArray(), get(stored.getImageSecondaryUrls().get(0)));
    }

    /** Opens the edit screen of a new listing of the seller's, with no place label. */
    private Activity_AddListing edit(String title) throws Exception {
        // The seller name includes the title, so each test that calls edit() logs in its own
        // seller. The listing is created without setGeoLocationPlace. Its image URL is set to
        // baseUrl + "none.jpg" before it goes into the intent.
        seller("edit-" + title + "-");
        Listing listing = MySwagService.getApiInstance().listing().putFeed(new ApiListingEndpointAddListingRequestMessage()
                .setTitle(title).setPrice(300L).setPriceCurrency("INR").setPostOLX(false).setIsCoinsAccepted(true)
                .setGeoLocation("22.55,88.35")).execute().getItemListing();
        Intent intent = new Intent(context, Activity_AddListing.class).putExtra("listing", Utils.EndpointsModelToJson(
                listing.setImageUrl(StandIns.api().baseUrl() + "none.jpg")));
        return Robolectric.buildActivity(Activity_AddListing.class, intent).setup().get();
    }

    @Test
    public void editingAListingWithNoPlaceSavesThePickedOne() throws Exception {
        Activity_AddListing edit = edit("Stool");
        ((View) edit.findViewById(R.id.locationName).getParent()).performClick();
        // The place result arrives for a listing that had no place label, and the saved listing
        // must take the picked place.
        shadowOf(edit).receiveResult(shadowOf(edit).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent()
                .putExtra("name", "Salt Lake").putExtra("address", "Sector V").putExtra("latitude", 22.58).putExtra("longitude", 88.43));
        click(edit, R.id.updateButton);
        // The result intent is set once the update finishes, so it is awaited before the listing
        // JSON in it is parsed.
        Listing saved = Utils.JsonToEndpointsModel(StandIns.await(() -> shadowOf(edit).getResultIntent()).getStringExtra("listing"), Listing.class);
        assertEquals("Salt Lake", saved.getGeoLocationPlace());
        assertEquals(22.58, saved.getGeoLocation().getLat(), 1e-9);
    }

    @Test
    public void updateWithThePriceClearedAsksForAPrice() throws Exception {
        Activity_AddListing edit = edit("Mirror");
        // An emptied price box makes update fail with the same price_not_found toast that submit
        // uses.
        type(edit, R.id.priceBox, "");
        click(edit, R.id.updateButton);
        assertEquals(edit.getString(R.string.price_not_found), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void editingOffersNoPickerForTheMainPhoto() throws Exception {
        Activity_AddListing edit = edit("Rug");
        // In edit mode, tapping the main photo slot (the parent of sellplusicon) must open no
        // alert dialog at all.
        StandIns.tap((View) edit.findViewById(R.id.sellplusicon).getParent());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void photosKeepTheirOrientation() throws Exception {
        seller("photo-seller-");
        Activity_AddListing add = Robolectric.buildActivity(Activity_AddListing.class).setup().get();
        // Both files hold the same 64x48 pixels. Only the second is tagged with an EXIF ROTATE_90
        // orientation.
        File landscape = jpeg(context.getCacheDir() + "/landscape.jpg", 0x3060a0);
        File sideways = jpeg(context.getCacheDir() + "/sideways.jpg", 0x3060a0);
        ExifInterface exif = new ExifInterface(sideways.getPath());
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_ROTATE_90));
        exif.saveAttributes();
        shadowOf(add).receiveResult(pick(add, R.id.camLayout0, 1).intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(landscape)));
        shadowOf(add).receiveResult(pick(add, R.id.camLayout1, 1).intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(sideways)));
        Bitmap upright = ((BitmapDrawable) ((ImageView) add.findViewById(R.id.imageAdded0)).getDrawable()).getBitmap();
        Bitmap turned = ((BitmapDrawable) ((ImageView) add.findViewById(R.id.imageAdded1)).getDrawable()).getBitmap();
        // The expected previews are 1280x960 and 960x1280: twenty times each side of 64x48, with
        // width and height swapped for the EXIF-rotated file.
        assertEquals("1280x960 960x1280", upright.getWidth() + "x" + upright.getHeight() + " " + turned.getWidth() + "x" + turned.getHeight());
    }

    @Test
    public void wantToBuyFromSearch() throws Exception {
        seller("wtb-buyer-");
        Activity_Search search = Robolectric.buildActivity(Activity_Search.class).setup().get();
        // The want-to-buy action opens Dialog_WTBPopout, and the item's title goes in its coinsPay
        // field.
        StandIns.tap(search.findViewById(R.id.action_wtb));
        Dialog wtb = ShadowDialog.getLatestDialog();
        assertTrue(wtb instanceof Dialog_WTBPopout);
        ((EditText) wtb.findViewById(R.id.coinsPay)).setText("Acoustic guitar");
        ((EditText) wtb.findViewById(R.id.WTBdescription)).setText("Any brand");
        ((EditText) wtb.findViewById(R.id.WTBprice)).setText("2000");
        wtb.findViewById(R.id.btnUpdate).performClick();
        // The dialog closes once the request is accepted, and home is built only after that.
        StandIns.await(() -> !wtb.isShowing());

        Activity_Home home = Robolectric.buildActivity(Activity_Home.class).setup().get();
        RecyclerView feed = (RecyclerView) home.findViewById(R.id.recyclerView);
        // Each poll scrolls to position 2 and returns the card's view once a holder is bound
        // there. That card must show the request's title and the WTB icon.
        View card = StandIns.await(() -> {
            feed.scrollToPosition(2);
            RecyclerView.ViewHolder holder = feed.findViewHolderForAdapterPosition(2);
            return holder == null ? null : holder.itemView;
        });
        assertEquals("Acoustic guitar", ((TextView) card.findViewById(R.id.title)).getText().toString());
        assertEquals(View.VISIBLE, card.findViewById(R.id.WTBIcon).getVisibility());
    }

    @Test
    public void wantToBuyBeforeTheLocationArrivesAsksToWait() throws Exception {
        seller("wtb-early-");
        LocationManager device = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // The last known location is cleared for every provider, and the static inMemLocation is
        // nulled by reflection, so no location is known when the dialog submits.
        for (String provider : device.getAllProviders()) {
            shadowOf(device).setLastKnownLocation(provider, null);
        }
        Field cached = LocationService.class.getDeclaredField("inMemLocation");
        cached.setAccessible(true);
        cached.set(null, null);
        Activity_Search search = Robolectric.buildActivity(Activity_Search.class).setup().get();
        StandIns.tap(search.findViewById(R.id.action_wtb));
        Dialog wtb = ShadowDialog.getLatestDialog();
        ((EditText) wtb.findViewById(R.id.coinsPay)).setText("Acoustic guitar");
        ((EditText) wtb.findViewById(R.id.WTBprice)).setText("2000");
        wtb.findViewById(R.id.btnUpdate).performClick();
        // Without a location, submit shows WTB_location_not_found and the dialog stays open.
        assertEquals(context.getString(R.string.WTB_location_not_found), ShadowToast.getTextOfLatestToast());
        assertTrue(wtb.isShowing());
    }

    @Test
    public void anUploadWhoseImageIsMissingOffersARetry() throws Exception {
        seller("no-image-");
        Activity_Home home = Robolectric.buildActivity(Activity_Home.class).setup().get();
        // An empty ImageStream is installed, and onActivityResult is called directly with
        // SELL_REQUEST_CODE plus title and price. The upload row shows its retry, and tapping it
        // gives the "Image not added" toast.
        Utils.ImageStream.setCurrentInstance(new Utils.ImageStream());
        home.onActivityResult(home.SELL_REQUEST_CODE, Activity.RESULT_OK, new Intent().putExtra("title", "Road bike").putExtra("price", "4500"));
        View retry = home.findViewById(R.id.progressAdder).findViewById(R.id.retryImage);
        assertEquals(View.VISIBLE, retry.getVisibility());
        retry.performClick();
        assertEquals("Image not added, please try again .", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theAddressFinderLetsItsClientGoOnceAnswered() throws Exception {
        AddressFinder finder = new AddressFinder();
        // The location has the "gps" provider and no coordinates set. After the empty await,
        // reflection reads the private mGoogleApiClient, which must no longer be connected.
        finder.getPlace(Robolectric.buildActivity(Activity.class).create().get(), new Location("gps"));
        StandIns.await(() -> true);
        Field client = AddressFinder.class.getDeclaredField("mGoogleApiClient");
        client.setAccessible(true);
        assertFalse(((GoogleApiClient) client.get(finder)).isConnected());
    }
}

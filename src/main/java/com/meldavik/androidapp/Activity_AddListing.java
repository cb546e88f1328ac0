/*
 * Runs the screen for creating a new listing or editing an existing one. onCreate binds six
 * parallel arrays of per-slot views for four photo slots and wires their taps to a picker dialog.
 * When a listing JSON extra is present, onCreate fills the form and switches to edit mode. Chosen
 * photos come back through onActivityResult, are downsampled and rotated, then stored per slot as
 * JPEG bytes in imageStream. A new listing goes back to the caller from finish as intent extras
 * plus the shared image streams, while an edit is sent directly by updateTask, which uploads slots
 * 1 to 3 and calls the update endpoint.
 */
package com.meldavik.androidapp;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.location.Location;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.crashlytics.android.Crashlytics;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.location.places.Place;
import com.google.android.gms.location.places.ui.PlacePicker;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.api.client.http.InputStreamContent;
import com.google.api.services.storage.model.StorageObject;
import com.meldavik.myswag.Myswag;
import com.meldavik.myswag.model.ApiListingEndpointListingUpdate;
import com.meldavik.myswag.model.Listing;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.List;

/**
 * The suppression covers deprecated platform calls used below, such as ProgressDialog and
 * Resources.getDrawable(int).
 */
@SuppressWarnings("deprecation")
public class Activity_AddListing extends FragmentActivity {
	
	private String 				TAG = "Activity_ADDListing";
	private EditText 			descriptionText;
	private EditText 			priceBox; 
	private EditText 			titleBox;
	private TextView 			closeButton;
	private Button 				updateButton;
	
	private TextView 			locationName;
	private TextView 			locationAddress;
	private Button  			submit; 
	/**
	 * The six slot arrays are parallel and indexed by slot 0 to 3: maxImageView is the large
	 * preview container, maxImage its image, camLayout the thumbnail tile, sellplusicon the tile's
	 * add icon, noImageYet the empty placeholder and imageAdded the thumbnail image.
	 */
	private RelativeLayout[]	maxImageView;
	private ImageView[] 		maxImage;
	/**
	 * CAMERA, GALLERY and REQUEST_PLACE_PICKER are request codes, and onActivityResult tells
	 * results apart only by them, so the three values must stay distinct.
	 */
	private int 				CAMERA = 2;
	/**
	 * Sizes every slot array, but onCreate binds exactly four view ids per array, so a different
	 * count needs matching layout ids and bindings.
	 */
	private int NUMBER_OF_IMAGES = 4;
	private	int					GALLERY = 3;
	private RelativeLayout[]	camLayout;
	private LinearLayout[]		sellplusicon;
	private LinearLayout 		firstsellplusicon;
	private ImageView[] 		noImageYet;
	/**
	 * Slot that the picker dialog, Remove and setThumbnail act on. Every tile handler sets it
	 * before opening the picker, because the result arrives later and only this field says which
	 * slot it belongs to.
	 */
	private int 				active_camera_index = 0;
	private ImageView[] 		imageAdded;
	/**
	 * One JPEG byte stream per slot, imageStream0 to imageStream3, where null means the slot holds
	 * no new photo; submit requires imageStream0.
	 */
	Utils.ImageStream			imageStream 		= null;
	/**
	 * Set true only after submit passes every check; finish reads it to decide whether to build a
	 * result intent.
	 */
	private boolean 			onSubmitClicked;
	private RelativeLayout 		coinsLayout;
	private Dialog_PhoneAdd 	dialog_phoneAdd;
	private LinearLayout 		scrollableLayout = null;
	private CheckBox 			olxBox;
	/**
	 * Coordinates of the chosen place, filled by location services, the address lookup or the
	 * place picker; submit refuses to finish while it is null.
	 */
	private Location			location = null;
	private Long 				target_user = null;
	/**
	 * Decoded listing in edit mode, null when creating; updateTask takes its id and, as a
	 * fallback, its stored coordinates from here.
	 */
	private Listing				listing = null;
	private ImageView 			checkgreen;
	private ImageView 			checkgrey;
	private CheckBox 			checkbox_isCoinsEnabled 	= null;	
	/**
	 * Fixed file the camera app writes the full-size photo into and onActivityResult decodes from;
	 * it stays null if building it throws.
	 */
	private File 				sdImageMainDirectory;
	private static final int 	REQUEST_PLACE_PICKER 		= 7;
	private Place 				place;
	ProgressDialog 				progress = null;
	
	
	/**
	 * Binds the views and listeners, creates imageStream, optionally loads the listing to edit,
	 * and then resolves the location label through renderView.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		MySwagService.ensureLogin(this);
		
		
		// Defaults to 0 when the caller passes no target_user extra, so the field is non-null from
		// here on.
		target_user = getIntent().getLongExtra("target_user", 0);
		dialog_phoneAdd = new Dialog_PhoneAdd(Activity_AddListing.this);
		dialog_phoneAdd.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// The no-title feature has to be requested before setContentView below, since Android
		// rejects feature requests once content is set.
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		onSubmitClicked = false;
		setContentView(R.layout.add_items);
		titleBox = (EditText) findViewById(R.id.titleBox);
		priceBox = (EditText) findViewById(R.id.priceBox);
		descriptionText = (EditText) findViewById(R.id.descriptionText);
		
		submit = (Button)findViewById(R.id.submit);
		updateButton = (Button) findViewById(R.id.updateButton);
		closeButton = (TextView) findViewById(R.id.closeButton);
		scrollableLayout = (LinearLayout) findViewById(R.id.scrollableLayout);
		olxBox = (CheckBox)findViewById(R.id.postFB);
		checkbox_isCoinsEnabled = (CheckBox)findViewById(R.id.isterm);
		firstsellplusicon = (LinearLayout)findViewById(R.id.sellplusicon);
		
		locationName = (TextView) findViewById(R.id.locationName);
		locationAddress = (TextView) findViewById(R.id.locationAddress);
		 
		
		coinsLayout =(RelativeLayout)findViewById(R.id.coinsLayout);
		
		maxImageView = new RelativeLayout[NUMBER_OF_IMAGES];
		maxImage = new ImageView[NUMBER_OF_IMAGES];
		noImageYet = new ImageView[NUMBER_OF_IMAGES];
		imageAdded = new ImageView[NUMBER_OF_IMAGES];
		camLayout = new RelativeLayout[NUMBER_OF_IMAGES];
		sellplusicon = new LinearLayout[NUMBER_OF_IMAGES];
		maxImageView[0] = (RelativeLayout) findViewById(R.id.maxImageView0);
		maxImageView[1] = (RelativeLayout) findViewById(R.id.maxImageView1);
		maxImageView[2] = (RelativeLayout) findViewById(R.id.maxImageView2);
		maxImageView[3] = (RelativeLayout) findViewById(R.id.maxImageView3);
		maxImage[0] = (ImageView) findViewById(R.id.maxImage00);
		maxImage[1] = (ImageView) findViewById(R.id.maxImage01);
		maxImage[2] = (ImageView) findViewById(R.id.maxImage02);
		maxImage[3] = (ImageView) findViewById(R.id.maxImage03);
		
		sellplusicon[0] = (LinearLayout)findViewById(R.id.sellplusicon00);
		sellplusicon[1] = (LinearLayout)findViewById(R.id.sellplusicon01);
		sellplusicon[2] = (LinearLayout)findViewById(R.id.sellplusicon02);
		sellplusicon[3] = (LinearLayout)findViewById(R.id.sellplusicon03);
		
		noImageYet[0] = (ImageView) findViewById(R.id.noImageYet0);
		noImageYet[1] = (ImageView) findViewById(R.id.noImageYet1);
		noImageYet[2] = (ImageView) findViewById(R.id.noImageYet2);
		noImageYet[3] = (ImageView) findViewById(R.id.noImageYet3);
		imageAdded[0]	= (ImageView) findViewById(R.id.imageAdded0);
		imageAdded[1]	= (ImageView) findViewById(R.id.imageAdded1);
		imageAdded[2]	= (ImageView) findViewById(R.id.imageAdded2);
		imageAdded[3]	= (ImageView) findViewById(R.id.imageAdded3);
		camLayout[0] = (RelativeLayout) findViewById(R.id.camLayout0);
		camLayout[1] = (RelativeLayout) findViewById(R.id.camLayout1);
		camLayout[2] = (RelativeLayout) findViewById(R.id.camLayout2);
		camLayout[3] = (RelativeLayout) findViewById(R.id.camLayout3);
		checkgreen = (ImageView)findViewById(R.id.checkgreen);
		checkgrey = (ImageView)findViewById(R.id.checkgrey);
		// The check indicator starts grey because title, price and the main photo are all still
		// empty.
		checkgreen.setVisibility(View.GONE);
		checkgrey.setVisibility(View.VISIBLE);
		
		closeButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Utils.Mixpanel.track("AddListing_Cancel_Button_Click", null);
				onSubmitClicked = false;
				alert();
			}
		});
		
		firstsellplusicon.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The large add icon opens the picker for slot 0 only while slot 0 is empty or is
				// already the active slot.
				if(noImageYet[0].getVisibility()==View.VISIBLE || active_camera_index == 0){
					Utils.Mixpanel.track("Capture"+String.valueOf(0)+"_Button_Click", null);
					active_camera_index = 0;
					 for(int j = 0 ; j < NUMBER_OF_IMAGES; j++){
						maxImageView[j].setVisibility(View.GONE);
						camLayout[j].setAlpha((float) 0.5);
					 }
					 camLayout[0].setAlpha((float)1.0);
					 maxImageView[0].setVisibility(View.VISIBLE);
					 startCameraActivity();
			    }
			}
		});
		
		submit.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				Log.i(TAG, "phone number is"+MySwagService.getCurrentUser().getPhone());
				
				// Checks run in order: title, price, slot 0 photo, location, then phone number.
				// Only a user with a non-empty phone on file gets the finish path; otherwise the
				// phone dialog is shown instead.
				if(titleBox.getText().toString().compareTo("")==0){
					Toast.makeText(Activity_AddListing.this, getString(R.string.title_not_found), Toast.LENGTH_LONG).show();
				}
				else if(priceBox.getText().toString().compareTo("")==0){
					Toast.makeText(Activity_AddListing.this, getString(R.string.price_not_found), Toast.LENGTH_LONG).show();
				}
				else if(imageStream.imageStream0 == null){
					Toast.makeText(Activity_AddListing.this, getString(R.string.image_not_found), Toast.LENGTH_LONG).show();
				}
				else if(location ==null ){
					Toast.makeText(Activity_AddListing.this, "Please pick a location", Toast.LENGTH_LONG).show();
				}
				else if(MySwagService.getCurrentUser().getPhone()!=null&&MySwagService.getCurrentUser().getPhone().compareTo("")!=0){
					Utils.Mixpanel.track("Submit_Button_Click", null);
					onSubmitClicked = true;
					finish();
				}
				else{
					Utils.Mixpanel.track("dialog_phoneAdd", null);
					dialog_phoneAdd.show();
				}
			}
		});
		
		priceBox.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				priceBox.getText().toString();
					// The indicator turns green when title and price are non-empty and slot 0 has
					// a photo; in edit mode editflag stands in for the photo, which stays on the
					// server.
					if(titleBox.getText().toString().length()>0 && priceBox.getText().toString().length()>0 && (imageStream.imageStream0 != null||editflag==true)){
						checkgrey.setVisibility(View.GONE);
						checkgreen.setVisibility(View.VISIBLE);
					}else{
						checkgrey.setVisibility(View.VISIBLE);
						checkgreen.setVisibility(View.GONE);
					}
			}
		});
		titleBox.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
					// Same rule as the price watcher, so typing in either field can complete the
					// form; setThumbnail and makeImageStreamAsNull recompute it when slot 0's
					// photo changes.
					if(titleBox.getText().toString().length()>0 && priceBox.getText().toString().length()>0 && (imageStream.imageStream0 != null||editflag==true)){
						checkgrey.setVisibility(View.GONE);
						checkgreen.setVisibility(View.VISIBLE);
					}else{
						checkgrey.setVisibility(View.VISIBLE);
						checkgreen.setVisibility(View.GONE);
					}
			}
		});
		
		updateButton.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Utils.Mixpanel.track("AddListing_updateButton", null);
				// A cleared price is refused as submit refuses it, since the task parses it.
				if(priceBox.getText().toString().compareTo("")==0){
					Toast.makeText(Activity_AddListing.this, getString(R.string.price_not_found), Toast.LENGTH_LONG).show();
				}
				else
					new updateTask().execute();
			}
		});
		
		// index is copied to a final local so each listener keeps its own slot number rather than
		// the loop variable.
		for(int i = 0 ; i < NUMBER_OF_IMAGES; i++){
			
			final int index = i;
			
			maxImageView[index].setVisibility(View.GONE);
			
			camLayout[index].setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
					// A filled slot that is not active is only brought to the front. An empty
					// slot, or the slot already active, opens the picker. For example, with slot 2
					// filled and slot 0 active, a first tap shows slot 2 large and a second tap
					// opens the picker for slot 2.
					if(noImageYet[index].getVisibility() != View.VISIBLE && active_camera_index != index){
						Utils.Mixpanel.track("Image "+String.valueOf(index)+"_Maximize", null);
						active_camera_index = index;
						 for(int j = 0 ; j < NUMBER_OF_IMAGES; j++){
							maxImageView[j].setVisibility(View.GONE);
							camLayout[j].setAlpha((float) 0.5);
						 }
						 maxImageView[index].setVisibility(View.VISIBLE);
						 camLayout[index].setAlpha((float)1.0);
					}
					else{
						Utils.Mixpanel.track("Capture"+String.valueOf(index)+"_Button_Click", null);
						active_camera_index = index;
						 for(int j = 0 ; j < NUMBER_OF_IMAGES; j++){
							maxImageView[j].setVisibility(View.GONE);
							firstsellplusicon.setVisibility(View.GONE);
							camLayout[j].setAlpha((float) 0.5);
						 }
						 camLayout[index].setAlpha((float)1.0);
						 maxImageView[index].setVisibility(View.VISIBLE);
						 startCameraActivity();
				    }
				}
			});
			
			
			maxImageView[index].setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Utils.Mixpanel.track("AddListingImage_Tap", null);
					Log.i(TAG, "maxImage view clicked, image numbaer ");
					// Tapping the large preview toggles the form area below it, sliding it down
					// when shown and up when hidden.
					if(scrollableLayout.getVisibility()==View.VISIBLE){
						Log.i(TAG, "scrollable layout was VISIBLE , animation SLIDE DOWN ");
						 Pecfly_Animation.animate(Activity_AddListing.this, scrollableLayout, Pecfly_Animation.SLIDE_DOWN);
						 scrollableLayout.setVisibility(View.GONE);
					 }
					 else{
						 Log.i(TAG, "scrollable layout was GONE , animation SLIDE UP");
						 Pecfly_Animation.animate(Activity_AddListing.this, scrollableLayout, Pecfly_Animation.SLIDE_UP);
						 scrollableLayout.setVisibility(View.VISIBLE);
					}
				}
			});
			
			sellplusicon[index].setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
					// Same rule as the tile listener, except that bringing a filled slot forward
					// also slides the form area back into view.
					if(noImageYet[index].getVisibility() != View.VISIBLE && active_camera_index != index){
						Utils.Mixpanel.track("Image "+String.valueOf(index)+"_Maximize", null);
						active_camera_index = index;
						 for(int j = 0 ; j < NUMBER_OF_IMAGES; j++){
							maxImageView[j].setVisibility(View.GONE);
							camLayout[j].setAlpha((float) 0.5);
						 }
						 maxImageView[index].setVisibility(View.VISIBLE);
						 camLayout[index].setAlpha((float)1.0);
						 Pecfly_Animation.animate(Activity_AddListing.this, scrollableLayout, Pecfly_Animation.SLIDE_UP);
						 scrollableLayout.setVisibility(View.VISIBLE);
					}
					else{
						Utils.Mixpanel.track("Capture"+String.valueOf(index)+"_Button_Click", null);
						active_camera_index = index;
						 for(int j = 0 ; j < NUMBER_OF_IMAGES; j++){
							maxImageView[j].setVisibility(View.GONE);
							firstsellplusicon.setVisibility(View.GONE);
							camLayout[j].setAlpha((float) 0.5);
						 }
						 camLayout[index].setAlpha((float)1.0);
						 maxImageView[index].setVisibility(View.VISIBLE);
						 startCameraActivity();
				    }
				}
			});
		}
		
		try{
			// The temp photo file lives in a myDir folder on external storage; mkdirs is harmless
			// if the folder already exists.
			File root = new File(Environment.getExternalStorageDirectory() + File.separator + "myDir" + File.separator);
			root.mkdirs();
			sdImageMainDirectory = new File(root, "MySwagTempPic");
		}
		catch(Exception e){
			Crashlytics.log(Log.INFO, TAG, "Temp file creation failed.");
		}
		
		//initialization of image streams
		imageStream = new Utils.ImageStream();
		
		// get the edit listing object
		String listing_json =	getIntent().getStringExtra("listing");
		
		// imageStream is already created at this point, and it must be: fillListing's setText
		// calls fire the text watchers, which read imageStream.imageStream0.
		if(listing_json!=null){
			// there is an edit listing call to be done
			Log.i(TAG, "getting listing object, no need to fetch");
			listing = Utils.<Listing>JsonToEndpointsModel(listing_json, Listing.class);
			fillListing(listing);
			submit.setVisibility(View.GONE);
			updateButton.setVisibility(View.VISIBLE);
			// editflag is still false while fillListing runs, so the watchers leave the indicator
			// grey, and it is forced green here.
			checkgreen.setVisibility(View.VISIBLE);
			checkgrey.setVisibility(View.GONE);
			editflag = true;
			
			// The stored label is taken from the first non-empty of place, area and city; a
			// listing with an empty place but area set shows the area.
			if(listing.getGeoLocationPlace()!=null&&listing.getGeoLocationPlace().toString().compareTo("")!=0){
				editListingLocation = listing.getGeoLocationPlace();
			}else if(listing.getGeoLocationArea()!=null&&listing.getGeoLocationArea().toString().compareTo("")!=0){
				editListingLocation = listing.getGeoLocationArea();
			}else if(listing.getGeoLocationCity()!=null&&listing.getGeoLocationCity().toString().compareTo("")!=0){
				editListingLocation = listing.getGeoLocationCity();
			}
		}
		// Runs after editflag is set, so edit mode shows the stored label and never asks location
		// services.
		renderView(false); 
	}
	
	
	/**
	 * The public void method(View) signature is the form a layout onClick attribute can call. With
	 * a known location, the picker opens on a box 0.001 degrees each way, e.g. latitude 12.970
	 * gives 12.969 to 12.971.
	 */
	public void onclick_pick(View v) {
        try {
    		Utils.Mixpanel.track("AddListing_Pick_Location_Click", null);
            PlacePicker.IntentBuilder intentBuilder =
                    new PlacePicker.IntentBuilder();
                    
                    
            if(location!=null){
            	
            	LatLng loc1 = new LatLng( location.getLatitude() - 0.001, location.getLongitude() - 0.001);
            	LatLng loc2 = new LatLng( location.getLatitude() + 0.001, location.getLongitude() + 0.001);
            	
               LatLngBounds latLngBounds = new LatLngBounds(loc1, loc2);
            	
               intentBuilder.setLatLngBounds(latLngBounds);
             
            }
            
            // A Play services exception is only logged, so the picker just does not open.
            Intent intent = intentBuilder.build(this);
            startActivityForResult(intent, REQUEST_PLACE_PICKER);
        } catch (GooglePlayServicesRepairableException e) {
        	Crashlytics.logException(e);
        } catch (GooglePlayServicesNotAvailableException e) {
        	Crashlytics.logException(e);
        }
    }
	
	@Override
    protected void onResume() {
        super.onResume();
    }
	
	/**
	 * Offers Take Photo, Choose from Library and Remove for the slot in active_camera_index. The
	 * two picking options end in onActivityResult, while Remove acts at once.
	 */
	protected void startCameraActivity() {
		
		 final CharSequence[] items = { "Take Photo", "Choose from Library","Remove" };
		 AlertDialog.Builder builder = new AlertDialog.Builder(Activity_AddListing.this);
		 builder.setTitle("Add Picture");
		 
			builder.setItems(items, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int item) {

					if (items[item].equals("Take Photo")) {
						// With EXTRA_OUTPUT set, the camera writes the photo to the temp file, so
						// onActivityResult reads that path instead of the returned intent.
						Uri outputFileUri = Uri.fromFile(sdImageMainDirectory);
						Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
						intent.putExtra(MediaStore.EXTRA_OUTPUT, outputFileUri);
						intent.putExtra(MediaStore.EXTRA_SIZE_LIMIT, 100);
						startActivityForResult(intent, CAMERA);
					} else if (items[item].equals("Choose from Library")) {
						Intent intent = new Intent(
								Intent.ACTION_PICK,
								android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
						intent.setType("image/*");
						startActivityForResult(Intent.createChooser(intent, "Select Gallery"),GALLERY);
					}
					else if(items[item].equals("Remove")){
					
						Utils.Mixpanel.track("Remove_Image", null);
						
						// Remove puts the active slot back to its empty look, shows the form area
						// and drops the slot's stream, which also resets the indicator when it is
						// slot 0.
						imageAdded[active_camera_index].setVisibility(View.GONE);
						maxImage[active_camera_index].setVisibility(View.GONE);
						noImageYet[active_camera_index].setVisibility(View.VISIBLE);
						sellplusicon[active_camera_index].setVisibility(View.VISIBLE);
						 Pecfly_Animation.animate(Activity_AddListing.this, scrollableLayout, Pecfly_Animation.SLIDE_UP);
						 scrollableLayout.setVisibility(View.VISIBLE);
						 firstsellplusicon.setVisibility(View.GONE);
						makeImageStreamAsNull(active_camera_index);
					}
				}
			});
		 builder.show();
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		
		super.onActivityResult(requestCode,resultCode,data);
		
		// A picked place goes through renderView(true), so the place branch wins even in edit
		// mode.
		if(requestCode == REQUEST_PLACE_PICKER){
			switch (resultCode) {
            // A cancelled picker leaves place and location untouched.
            case RESULT_OK:
                {
                try {
                    place = com.google.android.gms.location.places.ui.PlacePicker.getPlace(data, this);
                    renderView(true);
                    } catch (Exception e) {
                        	Crashlytics.logException(e);
                    }
                }
                break;
            default:
                break;
			}
		}
		
		else if( requestCode == CAMERA || requestCode == GALLERY){	
			switch (resultCode) {
			case RESULT_OK:
				try {
					String selectedImagePath;
					Bitmap bm;
					// A camera result is read from the temp file, and a gallery result from the
					// path resolved for the returned content URI.
					if(requestCode == CAMERA){
						selectedImagePath = sdImageMainDirectory.getAbsolutePath();
					}
					else{
						Uri selectedImageUri = data.getData();
						selectedImagePath = Utils.getRealPathFromURI(Activity_AddListing.this, selectedImageUri);
					}
					
					// Target dimensions for decoding
					  int targetW = 1024;
					  int targetH = 1024;

					  // Get the dimensions of the bitmap
					  BitmapFactory.Options bmOptions = new BitmapFactory.Options();
					  // The first decode reads only the size, with no pixels, so the down-sampling
					  // factor is known before any memory is spent.
					  bmOptions.inJustDecodeBounds = true;
					  BitmapFactory.decodeFile(selectedImagePath, bmOptions);
					  int photoW = bmOptions.outWidth;
					  int photoH = bmOptions.outHeight;

					  // Determine how much to scale down the image
					  int scaleFactor = Math.min(photoW/targetW, photoH/targetH);

					  // Decode the image file into a down-sampled Bitmap
					  bmOptions.inJustDecodeBounds = false;
					  // Integer division takes the smaller whole ratio to 1024: a 3000 by 4000
					  // photo gives min(2, 3) = 2 and decodes at 1500 by 2000. A photo under 1024
					  // on a side gives 0, which the decoder treats as 1.
					  bmOptions.inSampleSize = scaleFactor;
					  bm = BitmapFactory.decodeFile(selectedImagePath, bmOptions);
						
						 // Every photo is rescaled to 960 pixels high, keeping its aspect ratio,
						 // so 1500 by 2000 becomes 720 by 960.
						 final int FINAL_HEIGHT = 960;
						 float ratio = (float) bm.getWidth() / (float) bm.getHeight();
						 int width = Math.round(FINAL_HEIGHT * ratio);
						 bm = Bitmap.createScaledBitmap(bm, width, FINAL_HEIGHT, false);
						 // The bitmap is turned as the file's EXIF orientation says, so a photo
						 // stored sideways (90) ends up upright. Without one it is left as it is.
						 int orientation = new ExifInterface(selectedImagePath).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
						 // Only the three plain rotation tags map to a turn; flipped or missing
						 // tags give 0, and the bitmap is left as decoded.
						 int degrees = orientation == ExifInterface.ORIENTATION_ROTATE_90 ? 90 : orientation == ExifInterface.ORIENTATION_ROTATE_180 ? 180 : orientation == ExifInterface.ORIENTATION_ROTATE_270 ? 270 : 0;
						 if(degrees != 0){
								Log.d(TAG, "rotating image");
								Matrix matrix = new Matrix();
								matrix.postRotate(degrees);
								bm = Bitmap.createBitmap(bm, 0, 0, bm.getWidth(), bm.getHeight(), matrix, false);
							}
						// Any failure in decoding or rotating is logged, and the slot keeps what
						// it had.
						setThumbnail(bm);
				} catch (Exception e) {
					Crashlytics.logException(e);
					Log.e(TAG, "Crashed: "+ e.getMessage());
				}
				break;
			default:
				break;
			}
		}
	}
	
	/**
	 * Shows the bitmap in the active slot's thumbnail and large view, marks the slot filled and
	 * stores it as a JPEG at quality 85 in that slot's stream.
	 */
	private void setThumbnail(Bitmap b) {	
		
		imageAdded[active_camera_index].setImageBitmap(b);
		imageAdded[active_camera_index].setVisibility(View.VISIBLE);
		maxImage[active_camera_index].setImageBitmap(b);
		maxImage[active_camera_index].setVisibility(View.VISIBLE);
		maxImageView[active_camera_index].setVisibility(View.VISIBLE);
		noImageYet[active_camera_index].setVisibility(View.GONE);
		sellplusicon[active_camera_index].setVisibility(View.GONE);
		// The check keeps index + 1 within slots 1 to 3; the next slot's placeholder, when still
		// empty, switches to the camera icon.
		if(active_camera_index <=2){
			if(noImageYet[active_camera_index+1].getVisibility()==View.VISIBLE){
				noImageYet[active_camera_index+1].setImageDrawable(getResources().getDrawable(R.drawable.newcameraicon));
			}
		}
		
		// Each call replaces the slot's stream with a fresh one, so a new photo fully replaces an
		// old one. Only slot 0 affects the indicator.
		switch (active_camera_index) {
		case 0:
			imageStream.imageStream0 = new ByteArrayOutputStream();
			b.compress(Bitmap.CompressFormat.JPEG, 85, imageStream.imageStream0);
			
			if(titleBox.getText().toString().length()>0 && priceBox.getText().toString().length()>0 && imageStream.imageStream0 != null){
				checkgrey.setVisibility(View.GONE);
				checkgreen.setVisibility(View.VISIBLE);
			}else{
				checkgrey.setVisibility(View.VISIBLE);
				checkgreen.setVisibility(View.GONE);
			}
			break;
		case 1:
			imageStream.imageStream1 = new ByteArrayOutputStream();
			b.compress(Bitmap.CompressFormat.JPEG, 85, imageStream.imageStream1);
			break;
		case 2:
			imageStream.imageStream2 = new ByteArrayOutputStream();
			b.compress(Bitmap.CompressFormat.JPEG, 85, imageStream.imageStream2);
			break;
		case 3:
			imageStream.imageStream3 = new ByteArrayOutputStream();
			b.compress(Bitmap.CompressFormat.JPEG, 85, imageStream.imageStream3);
			break;
		default:
			break;	
		}
	}
	
	/**
	 * Close, back and a successful update also come through here with onSubmitClicked false, so no
	 * result is set and the caller keeps whatever result was set before, which is RESULT_CANCELED
	 * unless updateTask set one.
	 */
	@Override
	public void finish() {
		
		if (onSubmitClicked) {
			Boolean post_OLX = false;
			String place_name = locationName.getText().toString();
			// This looks up the same postFB checkbox that olxBox holds.
			if (((CheckBox) findViewById(R.id.postFB)).isChecked()) {
				post_OLX = true;
			}
			Intent returnIntent = new Intent();
		    returnIntent.putExtra("title", titleBox.getText().toString());
		    returnIntent.putExtra("currency", "INR");
		    returnIntent.putExtra("price", priceBox.getText().toString());
		    // Submit only finishes once location is non-null; it is sent as "latitude,longitude".
		    returnIntent.putExtra("location", String.valueOf(location.getLatitude()) + "," + String.valueOf(location.getLongitude()));
		    returnIntent.putExtra("description", descriptionText.getText().toString());
		    returnIntent.putExtra("post_OLX", post_OLX);
		    returnIntent.putExtra("target_user", target_user);
		    	returnIntent.putExtra("is_coins_accepted", true);
		    // A place name is sent only when it is non-empty and does not start with '('.
		    if(place_name!= null && (place_name.compareTo("")!=0) && place_name.charAt(0) != '('){
		    	returnIntent.putExtra("place", place_name);
		    }
		    
		    // setting the current image stream instance
		    Utils.ImageStream.setCurrentInstance(imageStream);
		    // result of the call
		    setResult(RESULT_OK, returnIntent);
		}

		super.finish();
	}
	
	/**
	 * Copies title, price, description and the postFB flag into the form, and loads the main image
	 * into slot 0 and secondary images into slots 1 onward from their URLs.
	 */
	void fillListing(Listing listing) {
		// here we have the entire listing object
		// fill in the information here
		 
		titleBox.setText(listing.getTitle()); 
		// The price is cut to its whole part, so 499.99 shows as "499".
		priceBox.setText(String.valueOf(listing.getPrice().intValue()));
		descriptionText.setText(listing.getDescription());
		if(listing.getPostOLX())
		{
			olxBox.setChecked(true);
		}
		else
		{
			olxBox.setChecked(false);
		}
		if(listing.getImageUrl()!=null && listing.getImageUrl().compareTo("") != 0) {
			active_camera_index = 0;
			maxImageView[0].setVisibility(View.VISIBLE);
			
			maxImage[0].setImageResource(R.drawable.white_placeholder);
			maxImage[0].setTag(listing.getImageUrl());
			noImageYet[0].setTag(listing.getImageUrl());
			ImageLoader.getInstance().displayImage(listing.getImageUrl(), maxImage[0]);
			ImageLoader.getInstance().displayImage(listing.getImageUrl(), imageAdded[0]);
			
			noImageYet[0].setVisibility(View.GONE);
			imageAdded[0].setVisibility(View.VISIBLE);
			sellplusicon[0].setVisibility(View.GONE);
			// An update keeps the main image, so the large add icon, which opens slot 0's picker,
			// is hidden too.
			firstsellplusicon.setVisibility(View.GONE);
			// Slot 0's listener is replaced by one that only brings the slot forward and never
			// opens the picker, so the server main image cannot be replaced here.
			camLayout[0].setOnClickListener(new OnClickListener() {
				
				int index = 0;
				@Override
				public void onClick(View v) {
					Utils.Mixpanel.track("Image "+String.valueOf(index)+"_Maximize", null);
					active_camera_index = index;
					 for(int j = 0 ; j < NUMBER_OF_IMAGES; j++){
						 	maxImageView[j].setVisibility(View.GONE);
							camLayout[j].setAlpha((float) 0.5);
						}
						 maxImageView[index].setVisibility(View.VISIBLE);
						 camLayout[index].setAlpha((float)1.0);
				}
			});
		}
		// Secondary URL i fills slot i + 1, so the first URL goes to slot 1; empty or null entries
		// leave that slot's placeholder visible.
		final List<String> secondaryURLs = listing.getImageSecondaryUrls();
		if(secondaryURLs!=null && secondaryURLs.size() > 0){
			
			for(int i = 0; i < secondaryURLs.size(); i++){
				if(secondaryURLs.get(i) != null && secondaryURLs.get(i).compareTo("") != 0){
					ImageLoader.getInstance().displayImage(secondaryURLs.get(i), maxImage[i+1]);
					maxImage[i+1].setTag(listing.getImageUrl());
					ImageLoader.getInstance().displayImage(secondaryURLs.get(i), imageAdded[i+1]);
					imageAdded[i+1].setTag(listing.getImageUrl());
					imageAdded[i+1].setVisibility(View.VISIBLE);
					noImageYet[i+1].setVisibility(View.GONE);
					sellplusicon[i+1].setVisibility(View.GONE);
				
					final int index = i+1;
					camLayout[i+1].setOnClickListener(new OnClickListener() {
						
						@Override
						public void onClick(View v) {
							Utils.Mixpanel.track("Image "+String.valueOf(index)+"_Maximize", null);
							active_camera_index = index;
							 for(int j = 0 ; j < NUMBER_OF_IMAGES; j++){
								 	maxImageView[j].setVisibility(View.GONE);
									camLayout[j].setAlpha((float) 0.5);
								}
								 maxImageView[index].setVisibility(View.VISIBLE);
								 camLayout[index].setAlpha((float)1.0);
						}
					});

				}
				else{
					noImageYet[i+1].setVisibility(View.VISIBLE);
					makeImageStreamAsNull(i);
				}
			}
			
			
		}
	}
	
	
	/**
	 * Clears one slot's stream; an index outside 0 to 3 does nothing. Clearing slot 0 turns the
	 * indicator grey, since the photo check now fails.
	 */
	public void makeImageStreamAsNull(int index) {
		
		switch (index) {
        case 0:  imageStream.imageStream0 = null;
        		if(titleBox.getText().toString().length()>0 && priceBox.getText().toString().length()>0 && imageStream.imageStream0 != null){
 					checkgrey.setVisibility(View.GONE);
 					checkgreen.setVisibility(View.VISIBLE);
 				}else{
 					checkgrey.setVisibility(View.VISIBLE);
 					checkgreen.setVisibility(View.GONE);
 				}
                 break;
        case 1:  imageStream.imageStream1 = null;
                 break;
        case 2:  imageStream.imageStream2 = null;
                 break;
        case 3:  imageStream.imageStream3 = null;
                 break;
		}
		
		
	}
		
	/**
	 * Back goes through the same check as the close button instead of closing at once.
	 */
	@Override
	public void onBackPressed() {
		alert();
		Utils.Mixpanel.track("Sell_Back_Button_Click", null);
	}
	
	/**
	 * With every text field and every stream empty there is nothing to lose, so the screen closes
	 * without asking; otherwise Yes closes and No just logs.
	 */
	private void alert(){
		if(titleBox.getText().toString().compareTo("") == 0 && priceBox.getText().toString().compareTo("") == 0 && descriptionText.getText().toString().compareTo("") == 0 && imageStream.imageStream0 == null && imageStream.imageStream1 == null && imageStream.imageStream2 == null && imageStream.imageStream3 == null)
			finish();
		else {
			AlertDialog.Builder builder = new AlertDialog.Builder(Activity_AddListing.this);
				builder.setMessage(getResources().getString(R.string.wanttoclose))
				.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						Utils.Mixpanel.track("Activity_ADDListing_BACK_YES_Click", null);
						Activity_AddListing.this.finish();
					}
				})
				.setNegativeButton("No", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						Utils.Mixpanel.track("Activity_ADDListing_BACK_NO_Click", null);
					}
				})
				.create();
			builder.show();
		}
	}
	
	/**
	 * Sends the edited listing. onPreExecute copies the form values on the UI thread,
	 * doInBackground uploads photos and calls the endpoint, and onPostExecute reports the outcome
	 * and closes on success.
	 */
	private class updateTask extends AsyncTask<Void, Void, Listing>{

		String title;
		String price;
		String description;
		Boolean OLX;
		Boolean is_coin;
		String place_name;
		
		@Override
		protected Listing doInBackground(Void... params) {
			
			// Retrieve service handle.
			Myswag apiServiceHandle = MySwagService.getApiInstance();
			
			ApiListingEndpointListingUpdate requestMessage = new ApiListingEndpointListingUpdate();
			
			StorageObject gcs_img_obj;
			
			// Only slots 1 to 3 are uploaded. In edit mode slot 0 keeps its server image, because
			// fillListing replaces its click listener with one that never opens the picker and hides
			// the large add icon. Any failed upload returns null, which onPostExecute reports as a
			// failed update.
			if(imageStream.imageStream1 != null)
			{
				// Each slot's JPEG bytes are uploaded as image/jpeg, and the stored object's path
				// is sent as "/" plus bucket name plus "/" plus object name.
				InputStreamContent mediaContent = new InputStreamContent("image/jpeg", new ByteArrayInputStream(imageStream.imageStream1.toByteArray()));
				try {
					gcs_img_obj = GoogleCloudStorageHelper.uploadFile(Activity_AddListing.this, mediaContent);
					String img_path = GoogleCloudStorageHelper.BUCKET_NAME + "/" + gcs_img_obj.getName();
					Log.i(TAG, "uploaded image 1: " + img_path);
					requestMessage.setImageGsPathSec1("/" + img_path);
					
				} catch (Exception e) {
					Crashlytics.log(Log.ERROR, "ERROR", "Error uploading file " + e.toString());
					Crashlytics.logException(e);
					return null;
				}
			}
			
			if(imageStream.imageStream2 != null)
			{
				InputStreamContent mediaContent = new InputStreamContent("image/jpeg", new ByteArrayInputStream(imageStream.imageStream2.toByteArray()));
				try {
					gcs_img_obj = GoogleCloudStorageHelper.uploadFile(Activity_AddListing.this, mediaContent);
					String img_path = GoogleCloudStorageHelper.BUCKET_NAME + "/" + gcs_img_obj.getName();
					Log.i(TAG, "uploaded image 2: " + img_path);
					requestMessage.setImageGsPathSec2("/" + img_path);
					
				} catch (Exception e) {
					Crashlytics.log(Log.ERROR, "ERROR", "Error uploading file " + e.toString());
					Crashlytics.logException(e);
					return null;
				}
			}
			
			if(imageStream.imageStream3 != null)
			{
				InputStreamContent mediaContent = new InputStreamContent("image/jpeg", new ByteArrayInputStream(imageStream.imageStream3.toByteArray()));
				try {
					gcs_img_obj = GoogleCloudStorageHelper.uploadFile(Activity_AddListing.this, mediaContent);
					String img_path = GoogleCloudStorageHelper.BUCKET_NAME + "/" + gcs_img_obj.getName();
					Log.i(TAG, "uploaded image 3: " + img_path);
					requestMessage.setImageGsPathSec3("/" + img_path);
					
				} catch (Exception e) {
					Crashlytics.log(Log.ERROR, "ERROR", "Error uploading file " + e.toString());
					Crashlytics.logException(e);
					return null;
				}
			}
			
			// The listing's id tells the server which listing to update; coins stay accepted as in
			// the create path.
			requestMessage.setId(listing.getId());
			requestMessage.setNewTitle(title);
			// The update button sends no empty price, so the text parses as a double.
			requestMessage.setNewPrice(Double.valueOf(price));
			requestMessage.setNewDescription(description);
			requestMessage.setNewOlx(OLX);
			requestMessage.setIsCoinsAccepted(true);
			
			// In edit mode renderView never asks location services, so location is non-null only
			// after the place picker has returned. Without a picked place, or with one named as the
			// stored label, the listing's stored coordinates are sent back unchanged.
			if(location != null && place_name != null && (place_name.compareTo("")!=0) && place_name.charAt(0) != '(' && !place_name.equals(editListingLocation)){
				requestMessage.setGeoLocationPlace(place_name);
				requestMessage.setGeoLocation(String.valueOf(location.getLatitude()) + "," + String.valueOf(location.getLongitude()));
			}else{
				requestMessage.setGeoLocation(listing.getGeoLocation().getLat()+","+listing.getGeoLocation().getLon());
			}
			Listing req_listing;
			
			try {
				// An IOException from the call becomes a null result, shown by onPostExecute as a
				// failed update.
				Myswag.Listing.UpdateListing req = apiServiceHandle.listing().updateListing(requestMessage);
							
				req_listing = req.execute();
				
			} catch (IOException e) {
				Crashlytics.log(Log.ERROR, "EXCEPTION", e.toString());
				Crashlytics.logException(e);
				req_listing = null;
			}
			return req_listing;
		}
		
		/**
		 * The form values are read here because this runs on the UI thread, while doInBackground
		 * runs off it and should not touch views.
		 */
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progress = ProgressDialog.show(Activity_AddListing.this, "Updating", "Please wait. Listing update in progress..");
			title = titleBox.getText().toString();
			price = priceBox.getText().toString();
			description = descriptionText.getText().toString();
			OLX= olxBox.isChecked();
			is_coin = true;
			place_name = locationName.getText().toString();
		}
		
		/**
		 * On success the updated listing returns as JSON in the result, and finish keeps that
		 * result because onSubmitClicked is false.
		 */
		@Override
		protected void onPostExecute(Listing s) {
			super.onPostExecute(s);
			progress.dismiss();
			if(s != null){
								
				Toast.makeText(Activity_AddListing.this, "Update Succesful", Toast.LENGTH_SHORT).show();
				Intent resultIntent = new Intent();
				resultIntent.putExtra("listing", Utils.EndpointsModelToJson(s));
				
				setResult(RESULT_OK, resultIntent);
				Activity_AddListing.this.finish();
			}
			else{
				Toast.makeText(Activity_AddListing.this, "Update failed, Try again later.", Toast.LENGTH_SHORT).show();
			}
		}
		

	}

	/**
	 * Fills the location label and address from one of three sources: the stored edit label, the
	 * picked place, or a live fix from location services.
	 */
	private void renderView(boolean is_from_placePicker) {
		
		if(!is_from_placePicker && editflag){
			// editing a listing: show its stored location
			if(editListingLocation != null && editListingLocation.compareTo("") != 0){
				locationName.setText(editListingLocation);
				locationAddress.setText("Click to change the location");
			}
		}
		
		else if(place != null){
			// got it from place picker
			locationName.setText(place.getName());
			
			if(place.getAddress() == null)
				locationAddress.setText("Not set");
			else 
				locationAddress.setText(place.getAddress());
			// Coordinates from the picked place replace any earlier fix, so submit and update send
			// these.
			location = new Location("place");
			location.setLatitude(place.getLatLng().latitude);
			location.setLongitude(place.getLatLng().longitude);
			Log.i(TAG, "Settting address from place picker: " + location.toString());
		}
		
		else{
			
			// fetch form location services.
			Log.i(TAG, "Calling Location Services ");
			
			 new LocationService(Activity_AddListing.this).
			 registerListener(new LocationService.ChangeListener(){
				 
				 @Override
				 public void onLocationArrive(Location mlocation){
					 
					 // Only the first fix is taken; later fixes, or one arriving after a place was
					 // picked, are ignored.
					 if(location == null){
					 
					 location = mlocation;
					 
					 Log.i(TAG, "location arrived from location services: " +location.toString());
					 
					 	if(location != null){
		
					 		Log.i(TAG, "Calling Address finder");
		
					 		// The fix is then turned into a name and an address, whose result can
					 		// also replace location with its own coordinates.
					 		new AddressFinder().registerListener(new AddressFinder.ChangeListener() {
		
					 			@Override
					 			public void onPlacesArrive(Location plocaton, String address, String name) {
					 				Log.i(TAG, "Places address and name arrived");
					 				// A place picked meanwhile is kept.
					 				if(place != null) return;
					 				locationAddress.setText(address);
					 				locationName.setText(name);

					 				location = plocaton;
					 			}
					 		}).getPlace(Activity_AddListing.this, location);
					 	}
					 }
				 }
			 }).getLocation();	
		}
	}
		
	/**
	 * Stored location label of the listing being edited. updateTask sends a new place only when
	 * the current label differs from it.
	 */
	private String editListingLocation = "";
	/**
	 * True once a listing to edit was loaded. It turns off location services in renderView and
	 * counts as having a main photo for the indicator.
	 */
	private Boolean editflag = false;
	
		
}

/*
 * Uploads a content stream to a fixed Cloud Storage bucket under a random name in an Android
 * folder, using a service-account credential built from a key stored as a raw resource. getStorage
 * builds the Storage client on first use and caches it in a static field shared by all callers.
 * setServerUrls replaces the root and token URLs and drops the cached client, so the next upload
 * rebuilds it with the new URLs. uploadFile configures the media uploader, logs progress through
 * CustomUploadProgressListener and returns the stored object's metadata.
 */
package com.meldavik.androidapp;

import android.content.Context;
import android.util.Log;

import com.google.api.client.extensions.android.http.AndroidHttp;
import com.google.api.client.googleapis.auth.oauth2.GoogleCredential;
import com.google.api.client.googleapis.media.MediaHttpUploader;
import com.google.api.client.googleapis.media.MediaHttpUploaderProgressListener;
import com.google.api.client.http.HttpTransport;
import com.google.api.client.http.InputStreamContent;
import com.google.api.client.json.JsonFactory;
import com.google.api.client.json.jackson2.JacksonFactory;
import com.google.api.client.util.SecurityUtils;
import com.google.api.services.storage.Storage;
import com.google.api.services.storage.model.StorageObject;

import java.io.InputStream;
import java.security.PrivateKey;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.UUID;

public class GoogleCloudStorageHelper {

	public static final String BUCKET_NAME = "example-bucket.example";
	
	private static Properties properties;
	private static final String PRIVATE_KEY_PATH_PROPERTY = "private.key.path";
	private static final String ACCOUNT_ID_PROPERTY = "account.id";
	private static final String APPLICATION_NAME_PROPERTY = "application.name";
	private static final String PROJECT_ID_PROPERTY = "project.id";

	/**
	 * The cached client is null until the first getStorage call and again after setServerUrls.
	 */
	private static Storage _storage = null;
	// Storage root and OAuth token server; runs and tests point them at a local stand-in.
	private static String storageRootUrl = Storage.DEFAULT_ROOT_URL;
	private static String tokenServerUrl = com.google.api.client.googleapis.auth.oauth2.GoogleOAuthConstants.TOKEN_SERVER_URL;
	/**
	 * The cache has to be cleared here because an existing client keeps the URLs it was built
	 * with.
	 */
	public static void setServerUrls(String rootUrl, String tokenUrl) { storageRootUrl = rootUrl; tokenServerUrl = tokenUrl; _storage = null; }

	public static StorageObject uploadFile(Context ctx, InputStreamContent content) throws Exception {
		Storage storage = getStorage(ctx);
		com.google.api.services.storage.Storage.Objects storageObjects = storage
				.objects();
		StorageObject object = new StorageObject().setBucket(BUCKET_NAME);

		String dirFolderName = "Android";
		// Each call picks a fresh random UUID, giving a name like "Android/" plus the UUID, with
		// no extension added.
		String gcsFilename = String.format("%s/%s",dirFolderName, UUID.randomUUID());

		// The object's name is set on the insert request instead of through metadata, which is
		// passed as null.
		Storage.Objects.Insert insert = storageObjects.insert(BUCKET_NAME, null, content);
		insert.setName(gcsFilename);
		insert.getMediaHttpUploader().setDisableGZipContent(true);
		// The smallest allowed chunk size keeps each resumable request small.
		insert.getMediaHttpUploader().setChunkSize(MediaHttpUploader.MINIMUM_CHUNK_SIZE);
		insert.getMediaHttpUploader().setProgressListener(new CustomUploadProgressListener());
        // A direct single-request upload is used only when the length is known and between 1 and
        // 2,000,000 bytes; for example 1,500,000 bytes goes direct, while 3,000,000 bytes or an
        // unknown (negative) length uses chunks.
        if (content.getLength()>0 && content.getLength()<=2000000)//file size is known and not above 2 MB, then directly upload it. 
		insert.getMediaHttpUploader().setDirectUploadEnabled(true);
		StorageObject response_object = insert.execute();
		Log.d("GCS","uploadFile FINISH: " + BUCKET_NAME + ":" + gcsFilename);
		return response_object;
	}


	/**
	 * Builds the client only when none is cached; later calls return the same instance until
	 * setServerUrls clears it.
	 */
	private static Storage getStorage(Context ctx) throws Exception {
		if(_storage == null){
			HttpTransport httpTransport = AndroidHttp.newCompatibleTransport();
		    JsonFactory jsonFactory = new JacksonFactory();
		    
		    List<String> scopes=new ArrayList<String>();  
		    // A read-write storage scope is all the credential requests.
		    scopes.add("https://www.googleapis.com/auth/devstorage.read_write");

		    // Create the credentials and return it
		    InputStream key = ctx.getResources().openRawResource(R.raw.mysweg_786);
		    // The raw resource is read as a PKCS12 keystore, and the entry under alias privatekey
		    // becomes the signing key.
		    PrivateKey privateKey = SecurityUtils.loadPrivateKeyFromKeyStore(SecurityUtils
				      .getPkcs12KeyStore(), key,
				      "notasecret", "privatekey", "notasecret");
			  
		    GoogleCredential credential = new GoogleCredential.Builder()
					.setTransport(httpTransport)
					.setJsonFactory(jsonFactory)
					.setServiceAccountId("SERVICE_ACCOUNT_ID@developer.gserviceaccount.com")
					.setServiceAccountScopes(scopes)	
					.setServiceAccountPrivateKey(privateKey)
					.setTokenServerEncodedUrl(tokenServerUrl)
					.build();

		     _storage = new Storage.Builder(httpTransport, jsonFactory, credential).setApplicationName("myswag").setRootUrl(storageRootUrl).build();
		}
		return _storage;

	}

    private static class CustomUploadProgressListener implements MediaHttpUploaderProgressListener
    {
        public CustomUploadProgressListener()
        {

        }

        @Override
        public void progressChanged(MediaHttpUploader uploader)
        {
            // Each known upload state logs a debug line; any other state logs nothing.
            switch (uploader.getUploadState()) {
                case INITIATION_STARTED:
                    Log.d("GCS", "Initiation has started!");
                    break;
                case INITIATION_COMPLETE:
                    Log.d("GCS", "Initiation is complete!");
                    break;
                case MEDIA_IN_PROGRESS:
                    Log.d("GCS", "In progress");
                    break;
                case MEDIA_COMPLETE:
                    Log.d("GCS", "Upload is complete");
            }

        }

    }

}

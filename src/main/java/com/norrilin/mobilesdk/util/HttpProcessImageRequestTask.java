/*
 * Packs card images, and for some card types a barcode text file, into one multipart or raw POST.
 * The POST goes to the URL given as the first execute parameter, with a Base64 license-key header,
 * and the response body and a status code go to a NetworkListener. doInBackground compresses each
 * bitmap to JPEG and patches the header density fields through setDpi. It then writes the bytes to
 * fixed cache files and picks the request body from cardType and cardRegion. codeError starts at
 * 200 and changes to 0, 4 or 5 on the failure paths; onPostExecute passes it to the listener with
 * the result string.
 */
package com.norrilin.mobilesdk.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.norrilin.mobilesdk.NorrilinAndroidMobileSDKController;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class HttpProcessImageRequestTask extends AsyncTask<String, String, String> {
	private static final String TAG = HttpProcessImageRequestTask.class.getName();
		
	private Context context;
	private Bitmap frontImage;
	private Bitmap backImage;
	private String pdf417;
	private String licenseKey;
	private int cardType;
	private int cardRegion;
	private int codeError = 200;
	/**
	 * Replaced in doInBackground by a client with explicit timeouts, so this first instance never
	 * sends the request.
	 */
	private OkHttpClient client = new OkHttpClient();
	private static final String FRONT_IMAGE_FILE_NAME = "frontSideCardPhoto.JPEG";
	private static final String BACK_IMAGE_FILE_NAME = "backSideCardPhoto.JPEG";

	private static final String PDF417_FILE_NAME = "barcodeString.txt";
	private static final String DUAL_FRONT_IMAGE = "photo1.JPEG";
	/**
	 * Quality values on the 0 to 100 scale of Bitmap.compress. With cardType 3 the front uses 75
	 * and the back 100; otherwise both sides use 50.
	 */
	private static final int SENT_FACIAL_ID_IMAGE_QUALITY_JPEG_COMPRESSION = 100;
	private static final int SENT_FACIAL_IMAGE_QUALITY_JPEG_COMPRESSION = 75;
	private static final int SENT_IMAGE_QUALITY_JPEG_COMPRESSION = 50;

	protected NetworkListener networkListener;
	
	public HttpProcessImageRequestTask(Context context, Bitmap frontImage, Bitmap backImage, int cardType, int cardRegion, String licenseKey, String pdf417)
	{
		this.context = context;
		this.frontImage = frontImage;
		this.backImage = backImage;
		this.cardType = cardType;
		this.cardRegion = cardRegion;
		this.pdf417 = pdf417;
		this.licenseKey = licenseKey;
		
	}

	protected void setLicenseKey(String licensekey) {
		this.licenseKey = licensekey;
	}
	
	protected void setFrontImage(Bitmap frontImage){
		this.frontImage = frontImage;
	}
	
	protected void setBackImage(Bitmap backImage){
		this.backImage = backImage;
	}
	
	protected void setCardType(int cardType){
		this.cardType = cardType;
	}
	
	public void setListener(NetworkListener networkListener)
	{
		this.networkListener = networkListener;
	}
	
	/**
	 * Writes a density at fixed offsets that assume a JFIF APP0 segment right after the start
	 * marker, with units set to 1. DPI defaults to 300 and changes only for the listed pairs of
	 * cardType and controller width. For example, cardType 0 with width 1250 gives 370, stored
	 * big-endian as bytes 1 and 114 for both X and Y.
	 */
	private static byte[] setDpi(byte[]jfifArray, int cardType){

		//jfif header: position 13 holds the units, 14-15 the X-Density, 16-17 the Y-Density
		//DPI Units (1 byte) (0- no units, 1- pixels per inch, 2- pixels per cm)
		//X-Density (2 bytes)
		//Y-Density (2 bytes)
		int DPI = 300;
		// Arrays of 17 bytes or fewer are returned untouched, because offsets up to 17 are
		// written. This includes the empty array left by a null bitmap.
		if(jfifArray!=null && jfifArray.length>17){
			int imageSize = NorrilinAndroidMobileSDKController.getInstance().getWidth();
			switch(cardType){
				case 0:
					switch(imageSize){
						case 1250:
							DPI=370;
							break;
						case 2024:
							DPI=600;
							break;
					}
					break;
				case 1:
					switch(imageSize){
						case 1500:
							DPI=444;
							break;

					}
					break;
			}
			jfifArray[13]=(byte)1;
			jfifArray[14]=(byte)(DPI>>8);
			jfifArray[15]=(byte)(DPI & 0xff);
			jfifArray[16]=(byte)(DPI>>8);
			jfifArray[17]=(byte)(DPI & 0xff);
		}
		return  jfifArray;
	}

	@Override
	protected String doInBackground(String... params) {
		// With no network, returns a fixed error string and codeError 0 before any file or request
		// work.
		if (!Utils.isNetworkAvailable(context)) {
			codeError = 0;
			return "CSSNProcessingErrorCouldNotReachServer"; 
		}
		
		MediaType MEDIA_TYPE_PNG = MediaType.parse("image/png");
		MediaType MEDIA_TYPE_TEXT = MediaType.parse("text/plain");
		RequestBody requestBody;
		try {
            // Both cache files are created and overwritten on every run. When the matching bitmap
            // is null, the stream stays empty and a zero-byte file is written.
            File frontImageFile = new File(context.getCacheDir(), FRONT_IMAGE_FILE_NAME);
            frontImageFile.createNewFile();
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            if(frontImage!=null)
				if(cardType==3) {
					frontImage.compress(Bitmap.CompressFormat.JPEG, SENT_FACIAL_IMAGE_QUALITY_JPEG_COMPRESSION, bos);
				}else {
					frontImage.compress(Bitmap.CompressFormat.JPEG, SENT_IMAGE_QUALITY_JPEG_COMPRESSION, bos);
				}

			// setDpi changes the array in place and returns that same array.
			byte[] imageBytes = setDpi(bos.toByteArray(), this.cardType);

			File backImageFile = new File(context.getCacheDir(), BACK_IMAGE_FILE_NAME);
			backImageFile.createNewFile();
			ByteArrayOutputStream bos1 = new ByteArrayOutputStream();
			if(backImage!=null)
				if(cardType==3) {
					backImage.compress(Bitmap.CompressFormat.JPEG, SENT_FACIAL_ID_IMAGE_QUALITY_JPEG_COMPRESSION, bos1);
				}else{
					backImage.compress(Bitmap.CompressFormat.JPEG, SENT_IMAGE_QUALITY_JPEG_COMPRESSION, bos1);
				}
			byte[] imageBytes1 = setDpi(bos1.toByteArray(), this.cardType);

            FileOutputStream fos = new FileOutputStream(frontImageFile);
            fos.write(imageBytes);
            fos.close();

			FileOutputStream fos2 = new FileOutputStream(backImageFile);
			fos2.write(imageBytes1);
			fos2.close();

			// The body depends on cardType. For 1: the front, plus the back if present. For 0 in
			// regions 0 or 1: the front under the dual name with the barcode file. For other
			// regions of 0: both images when a back exists, otherwise the front with the barcode.
			// For 3: both images. Any other type posts the front file as the raw body.
			if(cardType==1){
                if(backImage!=null)
                    requestBody = new MultipartBody.Builder()
                            .setType(MultipartBody.FORM)
                            .addFormDataPart("file", FRONT_IMAGE_FILE_NAME,
                                    RequestBody.create(MEDIA_TYPE_PNG, frontImageFile))
							.addFormDataPart("file2", BACK_IMAGE_FILE_NAME,
									RequestBody.create(MEDIA_TYPE_PNG, backImageFile))
							.build();
                else
                    requestBody = new MultipartBody.Builder()
                            .setType(MultipartBody.FORM)
                            .addFormDataPart("file", FRONT_IMAGE_FILE_NAME,
                                    RequestBody.create(MEDIA_TYPE_PNG, frontImageFile))
							.build();
            }else if(cardType==0 && (cardRegion==0 || cardRegion==1)) {
					// An empty barcode becomes the quoted text NA, so the text part is never zero
					// bytes.
					if(pdf417.isEmpty()) {
                    	pdf417 = "\"NA\"";
					}
					File pdf417File = new File(context.getCacheDir(), PDF417_FILE_NAME);
					pdf417File.createNewFile();
					FileOutputStream fos1 = new FileOutputStream(pdf417File);
					fos1.write(pdf417.getBytes());
					fos1.close();


					requestBody = new MultipartBody.Builder()
							.setType(MultipartBody.FORM)
							.addFormDataPart("file", DUAL_FRONT_IMAGE,
									RequestBody.create(MEDIA_TYPE_PNG, frontImageFile))
							.addFormDataPart("file2", PDF417_FILE_NAME,
									RequestBody.create(MEDIA_TYPE_TEXT, pdf417File))						
							.build();

            } else if (cardType == 0) {
				if (pdf417.isEmpty()) {
					pdf417 = "\"NA\"";
				}
				// When a back image exists the barcode string is not sent, even though it was
				// defaulted above.
				if (backImage != null) {
					requestBody = new MultipartBody.Builder()
							.setType(MultipartBody.FORM)
							.addFormDataPart("file", FRONT_IMAGE_FILE_NAME,
									RequestBody.create(MEDIA_TYPE_PNG, frontImageFile))
							.addFormDataPart("file2", BACK_IMAGE_FILE_NAME,
									RequestBody.create(MEDIA_TYPE_PNG, backImageFile))
							.build();
				} else {
					File pdf417File = new File(context.getCacheDir(), PDF417_FILE_NAME);
					pdf417File.createNewFile();
					FileOutputStream fos1 = new FileOutputStream(pdf417File);
					fos1.write(pdf417.getBytes());
					fos1.close();

					requestBody = new MultipartBody.Builder()
							.setType(MultipartBody.FORM)
							.addFormDataPart("file", DUAL_FRONT_IMAGE,
									RequestBody.create(MEDIA_TYPE_PNG, frontImageFile))
							.addFormDataPart("file2", PDF417_FILE_NAME,
									RequestBody.create(MEDIA_TYPE_TEXT, pdf417File))
							.build();
				}
			} else if (cardType == 3) {
				requestBody = new MultipartBody.Builder()
						.setType(MultipartBody.FORM)
						.addFormDataPart("file", FRONT_IMAGE_FILE_NAME,
								RequestBody.create(MEDIA_TYPE_PNG, frontImageFile))
						.addFormDataPart("file2", BACK_IMAGE_FILE_NAME,
								RequestBody.create(MEDIA_TYPE_PNG, backImageFile))
						.build();
			} else {
                requestBody = RequestBody.create(MEDIA_TYPE_PNG, frontImageFile);
            }
			// Without a license key the header holds the literal NA. Otherwise it is LicenseKey
			// followed by the Base64 text, with line breaks removed so the header value stays on
			// one line.
			String licenseKeyEncoded = "NA";
			if(this.licenseKey != null) {
				licenseKeyEncoded = Encoding.EncodeBase64(this.licenseKey.getBytes());
				licenseKeyEncoded = "LicenseKey " + licenseKeyEncoded.replaceAll("\n", "");
			}

			final String agent = "idScanGO/" + System.getProperty("http.agent");
			String accept_language = "es, en, fr, de, ja, nl, it, pt, pt-PT, da, fi, nb, sv, ko, zh-Hans, zh-Hant, ru, pl, tr, uk, ar, hr, cs, el, he, ro, sk, th, id, ms, en-GB, ca, hu, vi, es-MX, en-AU, en-us;q=0.8";

			// params[0] supplies the URL, so execute must be called with the URL as its first
			// argument.
			Request request = new Request.Builder()
					.header("Accept", "*/*")
					.addHeader("Authorization", licenseKeyEncoded)
					.addHeader("User-Agent", agent)
					.addHeader("Accept-Encoding", "gzip, deflate")
					.addHeader("Accept-Language", accept_language)
					.url(params[0])
					.post(requestBody)
					.build();

			// Rebuilt for each call with a 10 second connect timeout, a 15 second write timeout
			// and a 30 second read timeout; going past any of them raises SocketTimeoutException.
			client = new OkHttpClient.Builder()
					.connectTimeout(10, TimeUnit.SECONDS)
					.writeTimeout(15, TimeUnit.SECONDS)
					.readTimeout(30, TimeUnit.SECONDS)
					.build();

			Response response = client.newCall(request).execute();
			// Any other non-2xx status is thrown here and ends in the IOException handler with
			// codeError 4. 408 returns NorrilinErrorTimedOut, a 2xx other than 200 NorrilinErrorUnknown.
			if (!response.isSuccessful() && response.code() != 408) {
				Utils.appendLog(TAG, "Unexpected code " + response);
				response.close();
				throw new IOException("Unexpected code " + response);
			}if(response.code()==200)
			{
				return response.body().string();
			}else if (response.code() == 408) {
				Utils.appendLog(TAG, "webservice call, request timed out.");
				response.close();
				codeError = 5;
				return "NorrilinErrorTimedOut";
			}else  {
				Utils.appendLog(TAG, "failed: " +response.toString());
				response.close();
				codeError = 4;
				return "NorrilinErrorUnknown";
			}
		}
		catch(SocketTimeoutException ex){
			Utils.appendLog(TAG, "webservice call, request timed out.");
			codeError = 5;
			return "NorrilinErrorTimedOut";
		}catch (IOException e) {
			Utils.appendLog(TAG, "failed: " +e.getMessage());
			codeError = 4;
			return e.getMessage();
		}
		
		
	}

	/**
	 * Runs on the main thread after doInBackground and delivers its result and codeError; with no
	 * listener set, the result is dropped.
	 */
	@Override
	protected void onPostExecute(String result)
	{
		super.onPostExecute(result);
		if(networkListener != null)
		{
			networkListener.networkRequestCompleted(result, codeError);
		}
	}
	
}

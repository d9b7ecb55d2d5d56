/*
 * Crops a card image out of a captured JPEG off the main thread, then hands the result to
 * listeners on the main thread. doInBackground decodes the photo bytes into originalCapture and
 * writes them to a temp file in app-private storage. cardCropAndScale then reads that file back,
 * runs ZCard detection and cropping, optionally scales to resizeWidth, and deletes the file.
 * onPostExecute rotates the crop on one device model, then sends it either to the SDK-level
 * listeners or to an internal BarcodeCroppingListener, depending on hasInternalListener. photo,
 * croppedCard and originalCapture are inherited fields shared across these steps and cleared as
 * they are handed off.
 */
package com.norrilin.mobilesdk.task;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Build;
import android.os.Environment;
import android.view.Surface;
import android.view.WindowManager;

import com.norrilin.mobilesdk.NorrilinAndroidMobileSDKController;
import com.norrilin.mobilesdk.detect.PDF417.BarcodeCroppingListener;
import com.norrilin.mobilesdk.util.Utils;

import cvlib.zcard.ZCard;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class CroppingTaskPDF417 extends CroppingTaskBase
{

	/**
	 * When true, results go only to internalBarcodeListener and the SDK-level start and finish
	 * callbacks are skipped.
	 */
	private boolean hasInternalListener;
	private BarcodeCroppingListener internalBarcodeListener;
	
	private static final String TAG = CroppingTaskPDF417.class.getName();


	
	/**
	 * Takes the SDK-level listener path, with no internal listener.
	 */
	public CroppingTaskPDF417(Activity activity, byte[] photo, int resize)
	{
		this.norrilinActivity = activity;
		this.hasInternalListener = false;
		this.photo = photo;
		this.resizeWidth = resize;
		internalBarcodeListener = null;
				
	}


	/**
	 * listener may be null; with hasInternalListener true and a null listener, the crop is still
	 * produced but is delivered to no one.
	 */
	public CroppingTaskPDF417(BarcodeCroppingListener listener, Activity mainActivity, boolean hasInternalListener, byte[] photoBytes, int resize)
	{
		this.photo = photoBytes;
		this.norrilinActivity = mainActivity;
		this.hasInternalListener = hasInternalListener;
		this.resizeWidth = resize;
		internalBarcodeListener = listener;
	}


	@Override
	protected void onPreExecute()
	{
		
		if (!hasInternalListener)
		{
			callCssnCardCroppingListenerOnStart(norrilinActivity);
		}
	}

	@Override
	protected Void doInBackground(String... args)
	{
		Thread.currentThread().setPriority(Thread.MAX_PRIORITY);
		// The bytes are written first because cardCropAndScale reads the image back from that
		// file, not from photo.
		boolean writeResult = saveBitmap(photo);
		if(this.photo != null)
		{
			originalCapture = BitmapFactory.decodeByteArray(this.photo, 0, this.photo.length);
		}
		// Drops the byte array reference once it is decoded, so it is not held for the rest of the
		// task.
		this.photo = null;

		// Without the temp file there is nothing to crop, so the task finishes with a null
		// croppedCard.
		if(writeResult == false)
		{
			if (this.croppedCard != null)
			{
				this.croppedCard.recycle();
			}
			this.croppedCard = null;
			return null;
		}
		cardCropAndScale(resizeWidth);
		return null;
	}

	@Override
	protected void onPostExecute(Void v)
	{
		super.onPostExecute(v);
		
		// On this model only, the crop is rotated according to display rotation: ROTATION_0 gives
		// 180 degrees, ROTATION_90 gives 270, ROTATION_180 gives 0, and any other value
		// (ROTATION_270) keeps 90.
		if (croppedCard != null && Build.MODEL.equalsIgnoreCase("Nexus 5X"))
		{
			WindowManager manager = (WindowManager) norrilinActivity.getSystemService(Context.WINDOW_SERVICE);
			int rotation = manager.getDefaultDisplay().getRotation();
			int degrees = 90;
			switch (rotation)
			{
				case Surface.ROTATION_0:
					degrees = 180;
					break;
				case Surface.ROTATION_90:
					degrees = 270;
					break;
				case Surface.ROTATION_180:
					degrees = 0;
					break;
				default:
					break;
			}
	
			Matrix m = new Matrix();
			m.postRotate(degrees);
			croppedCard = Bitmap.createBitmap(croppedCard, 0, 0, croppedCard.getWidth(), croppedCard.getHeight(), m, true);
		}
		if(!hasInternalListener)
		{
			// Unless the controller allows original capture, the full-size decode is recycled and
			// the original-capture listener receives null.
			if(!NorrilinAndroidMobileSDKController.getInstance().canCaptureOriginalImage() && originalCapture != null)
			{
				originalCapture.recycle();
				originalCapture = null;
			}
			
			callNorrilinCardCroppingListenerOnFinish(norrilinActivity, croppedCard, isBackSide, 0, 0);

			callNorrilinOriginalCaptureListenerOnFinish(norrilinActivity, originalCapture);
			// Cleared after hand-off so this task no longer refers to the bitmap passed to the
			// listener.
			originalCapture = null;
		}
		else
		{
			if (internalBarcodeListener != null)
			{
				// The internal path receives only croppedCard; originalCapture is neither recycled
				// nor cleared here.
				internalBarcodeListener.onCroppingBarcodeSideFinished(croppedCard);
			}
		}
		
		croppedCard = null;
	}

	/**
	 * Writes the bytes to a fixed file path on external storage, creating parent folders as
	 * needed; an IOException is only logged.
	 */
	private void savetodisk(byte[] data) {
		String data_dir = Environment.getExternalStorageDirectory().toString()+"/NorrilinMobileSDK";
		File appDir = new File(data_dir);
			if (!appDir.exists()) {
				appDir.mkdirs();
			}
			new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss").format(new Date());

		File file = new File("/sdcard/data/barcode.jpg");

			FileOutputStream outputStream = null;

				try {
					File parentDir = file.getParentFile();

			if(!parentDir.exists()){
				parentDir.mkdirs();
			}

			if(!file.exists()){
				file.createNewFile();
			}

			outputStream = new FileOutputStream(file);
			outputStream.write(data);
			outputStream.close();


		} catch (IOException e) {
					Utils.appendLog("PictureDemo", "Exception in photoCallback");
		} finally {
				try {
				if(outputStream != null){
					outputStream.close();
				}
			} catch (IOException e) {

			}
		}


	}
	
	/**
	 * Replaces NorrilinTempPhoto.jpg in the app-private directory. Returns true only if the write
	 * succeeded; errors while flushing or closing are ignored.
	 */
	protected boolean saveBitmap(byte[] data)
	{
		boolean writeResult = false;
		// The folder and file name here must match those in cardCropAndScale, which reads this
		// file and then deletes it.
		File photoFile = norrilinActivity.getDir("NorrilinMobileSDK", Context.MODE_PRIVATE);
		photoFile = new File(photoFile,"NorrilinTempPhoto.jpg");
		if(photoFile.exists()) photoFile.delete();

		FileOutputStream outputStream = null;
		try
		{
			outputStream = new FileOutputStream(photoFile);
			outputStream.write(data);
			writeResult = true;
		}
		catch (IOException e) {
			Utils.appendLog(TAG, "Exception while saving the photo ..");
		}
		finally
		{
			try
			{
				if(outputStream != null)
				{
					outputStream.flush();
					outputStream.close();
				}
			} catch (IOException e) { }
		}
		
		return writeResult;
	}

	private void cardCropAndScale(int finalWidth)
	{
		System.gc();
		// Starts from null so that any early exit or exception leaves no crop.
		croppedCard = null;
       FileInputStream fin = null;

		ZCard imageZcard = null;
		try{

			imageZcard = new ZCard();
			imageZcard.create();

			File photoFile = norrilinActivity.getDir("NorrilinMobileSDK", Context.MODE_PRIVATE);
			photoFile = new File(photoFile,"NorrilinTempPhoto.jpg");
			
			try {
				fin = new FileInputStream(photoFile);
			} catch (FileNotFoundException e1) {
			}
	        
	        Bitmap bitmap = BitmapFactory.decodeStream(fin);

	        int w = bitmap.getWidth();
	        int h = bitmap.getHeight();
	        // One ARGB int per pixel: a 4000x3000 photo needs 12,000,000 ints, about 48 MB, on top
	        // of the decoded bitmap.
	        int[] picture = new int[w*h];
	        bitmap.getPixels(picture, 0, w, 0, 0, w, h); 

	    	int cardFound = imageZcard.detectBuffer(picture, w, h);

	    	// 1 means a card was detected in the buffer
	    	if(cardFound == 1)
			{
				// crop takes the target width; the actual crop size is then read from getCropWidth
				// and getCropHeight.
				int croppedPixels[] = imageZcard.crop(finalWidth);
				int croppedWidth = imageZcard.getCropWidth();
				int croppedHeight = imageZcard.getCropHeight();

		    	if(croppedPixels != null)
				{
					if(croppedWidth != 0 && croppedHeight != 0)
					{
						croppedCard = Bitmap.createBitmap(croppedWidth, croppedHeight, Bitmap.Config.ARGB_8888);
						croppedCard.setPixels(croppedPixels, 0 , croppedWidth , 0, 0, croppedWidth, croppedHeight);
					}
				}
					
				// Rescales while keeping the crop's aspect: a 1200x600 crop with finalWidth 600
				// gives ratio 2.0 and a 600x300 bitmap. A finalWidth of 0 keeps the crop size.
				if(finalWidth != 0)
				{
					float ratio = croppedWidth / (float) croppedHeight;
					croppedCard = Bitmap.createScaledBitmap(croppedCard, finalWidth, (int)(finalWidth / ratio), false);
				}
				
			}
		}
        catch (Exception e) 
        {
        	// Any failure while decoding, detecting or cropping is logged, and croppedCard keeps
        	// whatever value it had at that point.
        	Utils.appendLog(TAG, e.getMessage());
		}
        finally
        {
        	try
        	{
    			// The temp file is deleted whether or not cropping succeeded, so each run works
    			// from a freshly written file.
    			File photoFile = norrilinActivity.getDir("NorrilinMobileSDK", Context.MODE_PRIVATE);

    			File file = new File(photoFile,"NorrilinTempPhoto.jpg");
    			file.delete();
        		
	        	if (fin != null)
	        	{
	        		fin.close();
	        	}
        	}
        	catch(IOException ex)
        	{
        		
        	}
        }

		// Pairs with the create() call above and runs after the finally block on both the success
		// and the handled-failure paths.
		imageZcard.release();
	}
}

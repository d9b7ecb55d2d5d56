/*
 * Runs a multi-step cloud flow. It first requests an instance ID. It then uploads whichever images
 * are present and, if a non-blank barcode was given, posts it. Once every expected step has
 * reported 200, it fetches the extracted data and passes it to the listener. Each step is its own
 * task on AsyncTask.THREAD_POOL_EXECUTOR that calls back into a private completion method, and the
 * frontUploaded, backUploaded and postedBarcodeData flags carry progress between those callbacks.
 * setCloudUrl and setListener must be called before excecute, because cloudUrl is handed to each
 * task as it is created.
 */
package com.norrilin.mobilesdk.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;

public class HttpProcessImageConnectRequestTask {
    private static final String TAG = HttpProcessImageConnectRequestTask.class.getName();

    private Context context;
    private Bitmap frontImage, backImage;
    private String pdf417;
    private String connectUsername, connectPassword, connectSubscription;
    private String connectInstanceID;
    private String cloudUrl;
    /**
     * Set only on the failure paths in excecute. The final listener call passes this value on, so
     * a completed flow reports 200.
     */
    private int codeError = 200;
    private int cardType = 0;
    /**
     * Computed once in the constructor. It decides whether a barcode post is part of the flow and
     * whether the upload completions wait for it.
     */
    private boolean hasBarcodeString = false;
    private boolean frontUploaded = false;
    private boolean backUploaded = false;
    private boolean postedBarcodeData = false;
    /**
     * Fixed in the constructor; the image setters do not change it, so the completion logic
     * follows the images given at construction.
     */
    private boolean bothImageProvided = false;
    protected NetworkListener networkListener;

    public HttpProcessImageConnectRequestTask(Context context, Bitmap frontImage,
                                              Bitmap backImage, String barcodeString, int cardType,
                                              String connectUser, String connectPass, String connectSubscription) {
        this.context = context;
        this.frontImage = frontImage;
        this.backImage = backImage;
        this.cardType = cardType;
        this.pdf417 = barcodeString;
        this.connectUsername = connectUser;
        this.connectPassword = connectPass;
        this.connectSubscription = connectSubscription;
        this.hasBarcodeString = hasBarcodeString(barcodeString);
        if(frontImage != null && backImage != null) {
            this.bothImageProvided = true;
        }
    }

    public void setCloudUrl(String cloudUrl){
        this.cloudUrl = cloudUrl;
    }

    protected void setFrontImage(Bitmap image) {
        this.frontImage = image;
    }

    protected void setBackImage(Bitmap image) {
        this.backImage = image;
    }

    protected void setCardType(int cardTypeConstant) {
        this.cardType = cardTypeConstant;
    }

    public void setListener(NetworkListener networkListener) {
        this.networkListener = networkListener;
    }

    /**
     * Blank input counts as absent: null, empty and whitespace-only strings all give false. For
     * example, "  " trims to empty and returns false.
     */
    private boolean hasBarcodeString(String input) {
        if (input == null) {
            return false;
        }
        if (!input.trim().equalsIgnoreCase("")){
            return true;
        }
        return false;
    }

    /**
     * Returns null both when there is nothing to upload and when the flow has started; the data
     * arrives only through the listener. A non-null return is the no-network string (codeError 0)
     * or an exception message (codeError 4).
     */
    public String excecute() {
        if (!Utils.isNetworkAvailable(context)) {
            codeError = 0;
            return "CSSNProcessingErrorCouldNotReachServer";
        }
        // With neither image the flow never starts, so the listener is never called.
        if (frontImage == null && backImage == null) {
            return null; // nothing to upload
        }
        try {
            HttpGetConnectInstanceRequestTask connectRequestTask = new HttpGetConnectInstanceRequestTask(context, this.cardType, connectUsername, connectPassword, connectSubscription);
            connectRequestTask.setCloudUrl(this.cloudUrl);
            // Set the NetworkListener before executing the API request
            connectRequestTask.setListener(new NetworkListener() {
                @Override
                public void networkRequestCompleted(String response, int code) {
                    getInstanceRequestCompleted(response, code);
                }
            });
            // Returns at once; the instance ID arrives later in getInstanceRequestCompleted.
            connectRequestTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            return null;
        } catch (Exception e) {
            Utils.appendLog(TAG, "failed: " + e.getMessage());
            codeError = 4;
            return e.getMessage();
        }
    } // end of execute

    /**
     * Any code other than 200, a null response or a blank ID ends the flow here without calling
     * the listener.
     */
    private void getInstanceRequestCompleted(String response, int code) {
        Utils.appendLog(TAG, "code: " + code);
        if(code == 200) {
            if(response == null) {
                return;
            }
            // Strips one surrounding pair of double quotes, so an ID sent as the quoted text "abc"
            // is stored as abc.
            if(response.startsWith("\"")) {
                response = response.substring(1);
            }
            if(response.endsWith("\"") && response.length() > 1) {
                response = response.substring(0, response.length()-1);
            }
            this.connectInstanceID = response;
            Utils.appendLog(TAG, "InstanceID: " + this.connectInstanceID);
            if(this.connectInstanceID == null || this.connectInstanceID.trim().equalsIgnoreCase("")) {
                return;
            }
            // upload both images if there is both (front and back). if there is only one side either front
            // or back is uploaded. the data is requested once all uploads have completed.
            if(frontImage != null) {
                // The uploads and the barcode post run in parallel on the thread pool and finish
                // in any order. That is why each completion method checks the other flags before
                // it calls getData.
                HttpUploadImageConnectRequestTask uploadImageConnectRequestTask = new HttpUploadImageConnectRequestTask(context, frontImage, 0, this.cardType, this.connectInstanceID, connectUsername, connectPassword);
                uploadImageConnectRequestTask.setCloudUrl(this.cloudUrl);
                uploadImageConnectRequestTask.setListener(new NetworkListener() {
                    @Override
                    public void networkRequestCompleted(String response, int code) {
                        uploadFrontImageRequestCompleted(response, code);
                    }
                });
                uploadImageConnectRequestTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
            if(backImage != null) {
                HttpUploadImageConnectRequestTask uploadImageConnectRequestTask = new HttpUploadImageConnectRequestTask(context, backImage, 1, this.cardType, this.connectInstanceID, connectUsername, connectPassword);
                uploadImageConnectRequestTask.setCloudUrl(this.cloudUrl);
                uploadImageConnectRequestTask.setListener(new NetworkListener() {
                   @Override
                    public void networkRequestCompleted(String response, int code) {
                        uploadBackImageRequestCompleted(response, code);
                   }
                });
                uploadImageConnectRequestTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
            // Only a non-blank barcode is posted; without one, the image completions call getData
            // without waiting for postedBarcodeData.
            if(this.hasBarcodeString) {
                HttpPostBarcodeDataConnectRequest postPDF417Data = new HttpPostBarcodeDataConnectRequest(context, pdf417, this.connectUsername, this.connectPassword, this.connectInstanceID);
                postPDF417Data.setCloudUrl(this.cloudUrl);
                postPDF417Data.setListener(new NetworkListener() {
                    @Override
                    public void networkRequestCompleted(String response, int code) {
                        uploadBarcodeRequestCompleted(response, code);
                    }
                });
                postPDF417Data.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
        }
    } // end of getInstanceRequestCompleted

    /**
     * Fetches the processed data for the stored instance ID and routes the result to
     * getImageDataRequestCompleted.
     */
    private void getData() {
        HttpGetImageDataConnectRequest imageDataConnectRequest = new HttpGetImageDataConnectRequest(context, this.connectInstanceID, this.connectUsername, this.connectPassword);
        imageDataConnectRequest.setCloudUrl(this.cloudUrl);
        imageDataConnectRequest.setListener(new NetworkListener() {
            @Override
            public void networkRequestCompleted(String response, int code) {
                getImageDataRequestCompleted(response, code);
            }
        });
        imageDataConnectRequest.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Calls getData only when this was the last outstanding step. For example, with both images
     * and a barcode: the front finishes first and waits because backUploaded is false. The back
     * then waits on postedBarcodeData. Finally the barcode completion sees both flags set and
     * calls getData. A non-200 code leaves frontUploaded false, so the flow never reaches getData
     * through this step.
     */
    private void uploadFrontImageRequestCompleted(String response, int code) {
        if(code == 200) {
            this.frontUploaded = true;
            if(!this.bothImageProvided) {
                if(this.hasBarcodeString) {
                    if(this.postedBarcodeData) {
                        getData();
                    }
                } else {
                    getData();
                }
            } else {
                if(this.backUploaded) {
                    if (this.hasBarcodeString) {
                        if (this.postedBarcodeData) {
                            getData();
                        }
                    } else {
                        getData();
                    }
                }
            }
        }
    }

    /**
     * Mirrors the front handler but checks frontUploaded. With only a back image and no barcode,
     * it calls getData straight away.
     */
    private void uploadBackImageRequestCompleted(String response, int code) {
        if(code == 200) {
            this.backUploaded = true;
            if(!this.bothImageProvided) {
                if(this.hasBarcodeString) {
                    if(this.postedBarcodeData) {
                        getData();
                    }
                } else {
                    getData();
                }
            } else {
                if(this.frontUploaded) {
                    if (this.hasBarcodeString) {
                        if (this.postedBarcodeData) {
                            getData();
                        }
                    } else {
                        getData();
                    }
                }
            }
        }
    }

    /**
     * With one image, either upload flag is enough because only one upload was started; with both
     * images, both flags must be set.
     */
    private void uploadBarcodeRequestCompleted(String response, int code) {
        if(code == 200) {
            this.postedBarcodeData = true;
            if(!this.bothImageProvided) {
                if(this.frontUploaded || this.backUploaded) {
                    getData();
                }
            } else {
                if(this.frontUploaded && this.backUploaded) {
                    getData();
                }
            }
        }
    }

    /**
     * Forwards the data only on 200, and reports codeError rather than the fetch's own code; any
     * other code ends the flow with no listener call.
     */
    private void getImageDataRequestCompleted(String response, int code) {
        if(code == 200) {
            if(this.networkListener != null) {
                this.networkListener.networkRequestCompleted(response, this.codeError);
            }
        }
    }
}

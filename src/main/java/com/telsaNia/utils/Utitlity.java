/*
 * Gathers app-wide helpers behind one eagerly created instance returned by getInstance, with
 * static wrappers that forward to it. The only mutable state is the TextToSpeech engine: voicecode
 * must run before RechargeStatusVoice, which stays silent until then. The three server requests
 * build a JSON body from the ActionName and AppController's login fields and send it as the single
 * form value RequestJson. They show a progress dialog across the call, then branch on a null body,
 * status code "0" with data, or anything else, which shows the server's message. Dates all pass
 * through one reformatter that returns its input on failure.
 */
package com.telsaNia.utils;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.text.Html;
import android.util.Patterns;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.nguyenhoanglam.imagepicker.ui.imagepicker.ImagePicker;
import com.squareup.picasso.Picasso;
import com.telsaNia.activity.DialogClickListner;
import com.telsaNia.activity.RechargeStatusActivity;
import com.telsaNia.controller.AppController;
import com.telsaNia.fragment_dialog.BillFetchDialogFragment;
import com.telsaNia.fragment_dialog.CustomerInfoDialogFragment;
import com.telsaNia.web_service.APIService;
import com.telsaNia.web_service.RetrofitBuilder;
import com.telsaNia.web_service.model.CustomerInfoResponse;
import com.telsaNia.web_service.model.GetOperatorBillFetchResponseBean;
import com.telsaNia.web_service.model.GetRechargeResponesBean;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;
import java.util.UUID;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Shared helpers used by every screen: messages, dialogs, validation, dates, images, voice and
 * device details. One instance holds the TextToSpeech engine started by voicecode.
 */
public class Utitlity {

    /**
     * Created when the class loads and shared by getInstance and the static wrappers, so the
     * speech engine is shared as well.
     */
    private static final Utitlity utitlity = new Utitlity();

    /**
     * Null until voicecode runs; each call to voicecode replaces it.
     */
    private TextToSpeech textToSpeech;

    public static Utitlity getInstance() {
        return utitlity;
    }

    public void showSnackBar(String msg, Activity activity) {
        // A null activity is ignored rather than throwing.
        if (activity == null) return;
        // Anchored on the activity's content root, so any screen can use it without naming a view.
        Snackbar.make(activity.findViewById(android.R.id.content), msg, Snackbar.LENGTH_LONG).show();
    }

    /**
     * Static form with the arguments swapped; it forwards to the shared instance.
     */
    public static void showSnackBar(Activity activity, String msg) {
        utitlity.showSnackBar(msg, activity);
    }

    public void showSnacbar_frg(View view, String msg) {
        Snackbar.make(view, msg, Snackbar.LENGTH_LONG).show();
    }

    public void showToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * The dialog is returned unshown; callers show and dismiss it around their requests.
     */
    public ProgressDialog getProgressDialog(Context context, String msg) {
        ProgressDialog progressDialog = new ProgressDialog(context);
        progressDialog.setMessage(msg);
        // Not cancellable, so the user cannot close it while a request runs; each outcome of the
        // three requests below dismisses it.
        progressDialog.setCancelable(false);
        return progressDialog;
    }

    /**
     * One button (the positive one); only that button closes the dialog.
     */
    public void ShowDialogNoCancable(Context context, String title, String btn, String msg, DialogClickListner listner) {
        new CustomAlertDialog(context, title, "", btn, msg, listner).show();
    }

    public void ShowDialogNoCancable(Context context, String title, String btnNeg, String btnPos, String msg, DialogClickListner listner) {
        new CustomAlertDialog(context, title, btnNeg, btnPos, msg, listner).show();
    }

    /**
     * Returns a full-screen dialog with the given layout, already shown.
     */
    public Dialog fullScreenDailog(int layout, Activity activity) {
        // The system fullscreen theme has no title bar and hides the status bar, so the layout
        // fills the display.
        Dialog dialog = new Dialog(activity, android.R.style.Theme_Light_NoTitleBar_Fullscreen);
        dialog.setContentView(layout);
        dialog.show();
        return dialog;
    }

    /**
     * Returns a shown dialog using the window animations of the given style. Back presses and
     * outside touches do not close it; the layout's own close button does.
     */
    public Dialog openDailog(int layout, int style, Activity activity) {
        Dialog dialog = new Dialog(activity);
        // Must come before setContentView, because requesting a window feature after the content
        // is set throws.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(layout);
        dialog.setCancelable(false);
        // Here style is an animation resource applied to the window, not a theme.
        dialog.getWindow().getAttributes().windowAnimations = style;
        // A transparent window background lets the layout's own shape and margins show instead of
        // the default dialog frame.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Fills the screen width, while the height wraps the content.
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.show();
        return dialog;
    }

    public Dialog openBootmSheetDailog(int layout, int style, Activity activity) {
        // Here style is passed to BottomSheetDialog as its theme, unlike openDailog; the sheet
        // keeps the default cancellable behaviour.
        BottomSheetDialog dialog = new BottomSheetDialog(activity, style);
        dialog.setContentView(layout);
        dialog.show();
        return dialog;
    }

    /** true when the field holds text other than spaces */
    public boolean checkEmpty(EditText editText) {
        // Trimming makes a field holding only spaces count as empty.
        return editText.getText().toString().trim().length() > 0;
    }

    /** true when the field holds a 10 digit number */
    public boolean checkMobile(EditText editText) {
        // Exactly ten ASCII digits after trimming; "12345 67890" fails because of the inner space,
        // and a leading + or country code also fails.
        return editText.getText().toString().trim().matches("[0-9]{10}");
    }

    public boolean checkAmountlength(EditText editText) {
        return editText.getText().toString().trim().length() > 0;
    }

    public boolean checkEmailValidation(String email) {
        // Uses Android's built-in address pattern, which checks the form of the text only.
        return Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    /**
     * Returns false for a valid password: at least 6 characters with a letter, a digit and a
     * special character (e.g. SH@#34).
     */
    public boolean checkPasswordValidation(String password) {
        // The lookaheads each require a letter, a digit and a non-alphanumeric character anywhere,
        // and .{6,} sets the length. "abc123" lacks a special character, so it does not match and
        // the method returns true.
        return !password.matches("^(?=.*[A-Za-z])(?=.*[0-9])(?=.*[^A-Za-z0-9]).{6,}$");
    }

    /** "5-3-2021" becomes "05-03-2021"; unparsable text is returned as it is. */
    public String updateLabel(String date) {
        return reformat(date, "d-M-yyyy", "dd-MM-yyyy");
    }

    /** "2021-3-5" becomes "2021-03-05"; unparsable text is returned as it is. */
    public String updateLabels(String date) {
        return reformat(date, "yyyy-M-d", "yyyy-MM-dd");
    }

    /** Server dates "yyyy-MM-dd HH:mm:ss" become "dd-MM-yyyy hh:mm a"; others are returned as they are. */
    public static String parseDateToddMMyyyy(String date) {
        return reformat(date, "yyyy-MM-dd HH:mm:ss", "dd-MM-yyyy hh:mm a");
    }

    private static String reformat(String date, String from, String to) {
        try {
            // Parses with the from pattern and writes with the to pattern, both in Locale.US, so
            // digits and AM/PM do not depend on the device language. For example, "2021-03-05
            // 14:30:00" through parseDateToddMMyyyy gives "05-03-2021 02:30 PM". A null date is
            // caught and returned as null.
            return new SimpleDateFormat(to, Locale.US).format(new SimpleDateFormat(from, Locale.US).parse(date));
        } catch (ParseException | NullPointerException e) {
            return date;
        }
    }

    /** Loads a web or file:// image into the view; an empty url leaves the view as it is. */
    public void getImage(ImageView imageView, String url) {
        // Picasso refuses an empty path, so blank urls are stopped here.
        if (url == null || url.trim().isEmpty()) return;
        Picasso.get().load(url).into(imageView);
    }

    public static void setHtmlText(TextView textView, String text) {
        textView.setText(Html.fromHtml(text));
    }

    public void setStatusBarColor(Activity activity, int color) {
        // setStatusBarColor takes effect only while the window draws the system bar backgrounds,
        // hence the flag first.
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        activity.getWindow().setStatusBarColor(color);
    }

    public static void hideKeyboard(Activity activity) {
        if (activity == null) return;
        View view = activity.getCurrentFocus();
        // With no focused view, a new View is created so that the call below still has a view to
        // take a token from.
        if (view == null) view = new View(activity);
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static boolean CheckNetworkConnection(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo gives null when no network is active; "connected" means a link
        // exists, not that the server can be reached.
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** First IPv4 address of this device that is not a loopback one, else "". */
    public static String getLocalIpAddress() {
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                    // A 4-byte raw address marks IPv4; IPv6 addresses have 16 bytes and are
                    // skipped.
                    if (!address.isLoopbackAddress() && address.getAddress().length == 4) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            // Errors while listing interfaces are logged, and the method falls through to "".
            e.printStackTrace();
        }
        return "";
    }

    public String guidNubmer() {
        // A random UUID of 36 characters with hyphens; the shop dialog sends one with each payment
        // tap.
        return UUID.randomUUID().toString();
    }

    public static String getRandomKey() {
        // The same kind of random value without hyphens: 32 hex characters.
        return UUID.randomUUID().toString().replace("-", "");
    }

    /** Sent as OSType, e.g. "Android 14". */
    public String getSystemDetial() {
        return "Android " + Build.VERSION.RELEASE;
    }

    public void voicecode(Context context) {
        // Built on the application context, so the engine does not refer to the calling screen.
        textToSpeech = new TextToSpeech(context.getApplicationContext(), new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                // Initialisation is asynchronous; English is selected only after the engine
                // reports SUCCESS.
                if (status == TextToSpeech.SUCCESS) {
                    textToSpeech.setLanguage(Locale.ENGLISH);
                }
            }
        });
    }

    /** Speaks the text once voicecode has started the engine. */
    public void RechargeStatusVoice(String text) {
        if (textToSpeech != null) {
            // QUEUE_FLUSH drops anything still being spoken, so only the latest status is heard;
            // "status" is the utterance id.
            textToSpeech.speak(text, TextToSpeech.QUEUE_FLUSH, null, "status");
        }
    }

    /**
     * Shares a stored screenshot through the app's FileProvider (authority package + ".provider").
     */
    public void shareScreenshot(File file, Activity activity) {
        if (file == null) return;
        // getUriForFile throws IllegalArgumentException unless the authority names a declared
        // provider and the file lies under one of its configured paths.
        Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".provider", file);
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        // Grants the receiving app temporary read access to the content URI, which it could not
        // open otherwise.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivity(Intent.createChooser(intent, "Share via"));
    }

    public void makeEmail(Activity activity, String email) {
        // ACTION_SENDTO with a mailto URI limits the chooser to email apps.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + email));
        activity.startActivity(Intent.createChooser(intent, "Send email"));
    }

    /** Opens the dialer with the number; the user places the call. */
    public void makeCall(Activity activity, String mobile) {
        activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + mobile)));
    }

    /**
     * Opens the image picker for one image. The activity gets the result with request code 100
     * and the images under "ImagePickerImages".
     */
    public void pickImage(Activity activity) {
        ImagePicker.with(activity).setRequestCode(100).start();
    }

    /**
     * Writes a JPEG copy of the image, scaled down to at most 1024 px a side, into the app's files
     * folder. If the image cannot be read or the copy cannot be written, the original file is returned.
     */
    public static File compressImage(String path, Context context) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // A bounds-only decode fills outWidth and outHeight without allocating pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int scale = 1;
        // The scale doubles because the decoder samples in powers of two: 4000x3000 gives scale 4
        // and a 1000x750 bitmap. An unreadable file leaves the sizes non-positive, so scale stays
        // 1 and the decode below returns null.
        while (options.outWidth / scale > 1024 || options.outHeight / scale > 1024) {
            scale *= 2;
        }
        // Fresh options, so inJustDecodeBounds is off and real pixels are decoded.
        options = new BitmapFactory.Options();
        options.inSampleSize = scale;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) return new File(path);
        // The timestamped name means each call writes a new file instead of replacing an earlier
        // copy.
        File file = new File(context.getFilesDir(), "profile_" + System.currentTimeMillis() + ".jpg");
        boolean written;
        try (FileOutputStream out = new FileOutputStream(file)) {
            // compress returns false when it cannot encode; both that and an IOException lead to
            // the fallback below.
            written = bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        } catch (IOException e) {
            e.printStackTrace();
            written = false;
        }
        if (!written) {
            // A partial or empty copy is removed before falling back to the original path.
            file.delete();
            return new File(path);
        }
        return file;
    }

    /**
     * Sends a recharge or bill payment (ActionName "Recharge"). On success the status screen
     * (RechargeStatusActivity) opens with the transaction and this screen closes; otherwise the
     * server's message is shown.
     */
    public void rechargeRequest(final Activity activity, String rechargeNumber, String operatorID, String circleID, String amount,
                                String custName, String cycle, String dueDate, String couponCode, String couponAmount,
                                String promoCode, String customerNumber, String customerEmail) {
        // Created before the try so the catch can dismiss it; it is shown only once the JSON is
        // built.
        final ProgressDialog progressDialog = getProgressDialog(activity, "Please wait");
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("ActionName", "Recharge");
            jsonObject.put("LoginID", AppController.loginId);
            jsonObject.put("LoginPassword", AppController.loginPassword);
            jsonObject.put("AppType", AppController.appType);
            jsonObject.put("RechargeNumber", rechargeNumber);
            jsonObject.put("OperatorID", operatorID);
            jsonObject.put("CircleID", circleID);
            jsonObject.put("Amount", amount);
            jsonObject.put("CustomerName", custName);
            jsonObject.put("Cycle", cycle);
            jsonObject.put("DueDate", dueDate);
            jsonObject.put("CouponCode", couponCode);
            jsonObject.put("CouponAmount", couponAmount);
            jsonObject.put("PromoCode", promoCode);
            jsonObject.put("CustomerNumber", customerNumber);
            jsonObject.put("CustomerEmailID", customerEmail);
            HashMap<String, String> hashMap = new HashMap<>();
            // The whole request travels as one form field, RequestJson, holding the JSON text.
            hashMap.put("RequestJson", jsonObject.toString());
            progressDialog.show();
            RetrofitBuilder.getRetrofitInstance().create(APIService.class).getRecharge(hashMap)
                    .enqueue(new Callback<GetRechargeResponesBean>() {
                        @Override
                        public void onResponse(Call<GetRechargeResponesBean> call, Response<GetRechargeResponesBean> response) {
                            progressDialog.dismiss();
                            // Retrofit leaves the body null for non-2xx replies, so HTTP errors
                            // end up here.
                            if (response.body() == null) {
                                showSnackBar("Server error, try again", activity);
                            } else if (!"0".equals(response.body().getStatusCode()) || response.body().getData() == null
                                    || response.body().getData().isEmpty()) {
                                // A status code other than "0", or no data row, counts as failure
                                // and shows the server's message.
                                showSnackBar(response.body().getMessage(), activity);
                            } else {
                                GetRechargeResponesBean.DataBean data = response.body().getData().get(0);
                                // The balance from the first data row becomes the app-wide balance
                                // before the status screen opens.
                                AppController.balance = data.getBalance();
                                // the keys RechargeStatusFragment reads; without "statusType" it shows the amount line
                                Bundle bundle = new Bundle();
                                bundle.putString("RechargeStatus", data.getStatus());
                                bundle.putString("RechargeMSG", response.body().getMessage());
                                bundle.putString("RechargeAmount", data.getRechargeAmount());
                                bundle.putString("RemainingBalance", data.getBalance());
                                bundle.putString("TransID", data.getTransID());
                                bundle.putString("Provider", data.getOperatorName() + " - " + data.getRechargeNumber());
                                bundle.putString("tdate", data.getAddDate());
                                bundle.putString("optURL", data.getOperatorImage());
                                bundle.putString("APIMessage", data.getAPIMessage());
                                bundle.putString("AdditionalInfo", data.getAdditionalInfo());
                                bundle.putString("StatusRegion", data.getAPIErrorCode());
                                Intent intent = new Intent(activity, RechargeStatusActivity.class);
                                // All the values travel as one nested Bundle under "rechagStatus".
                                intent.putExtra("rechagStatus", bundle);
                                activity.startActivity(intent);
                                // Finishing removes the form from the back stack, so Back from the
                                // status screen does not return to it.
                                activity.finish();
                            }
                        }

                        @Override
                        public void onFailure(Call<GetRechargeResponesBean> call, Throwable t) {
                            progressDialog.dismiss();
                            // Both network errors and errors while reading the reply arrive here.
                            showSnackBar(t.getMessage(), activity);
                        }
                    });
        } catch (Exception e) {
            // Failures while building the request or starting the call are only logged; no message
            // reaches the user.
            progressDialog.dismiss();
            e.printStackTrace();
        }
    }

    /**
     * Fetches the bill due on a number (ActionName "BillFetch"). The bill opens in
     * BillFetchDialogFragment, whose button hands it to the listener. param1 and param2 are the
     * screen's extra inputs (cycle unit, customer mobile, payment type ...).
     */
    public void billFetchRequest(final Activity activity, String operatorID, String number, String serviceTypeID,
                                 String param1, String param2, final BillFetchClickListner listner) {
        final ProgressDialog progressDialog = getProgressDialog(activity, "Please wait");
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("ActionName", "BillFetch");
            jsonObject.put("LoginID", AppController.loginId);
            jsonObject.put("LoginPassword", AppController.loginPassword);
            jsonObject.put("AppType", AppController.appType);
            jsonObject.put("OperatorID", operatorID);
            jsonObject.put("Number", number);
            jsonObject.put("ServiceTypeID", serviceTypeID);
            jsonObject.put("Param1", param1);
            jsonObject.put("Param2", param2);
            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put("RequestJson", jsonObject.toString());
            progressDialog.show();
            RetrofitBuilder.getRetrofitInstance().create(APIService.class).getBillFetch(hashMap)
                    .enqueue(new Callback<GetOperatorBillFetchResponseBean>() {
                        @Override
                        public void onResponse(Call<GetOperatorBillFetchResponseBean> call, Response<GetOperatorBillFetchResponseBean> response) {
                            progressDialog.dismiss();
                            if (response.body() == null) {
                                showSnackBar("Server error, try again", activity);
                            } else if ("0".equals(response.body().getStatusCode()) && response.body().getData() != null
                                    && !response.body().getData().isEmpty()) {
                                // the dialog reads the bill as JSON under "Frag_Type"
                                Bundle bundle = new Bundle();
                                // Only the first bill row is passed, serialised to JSON with Gson.
                                bundle.putString("Frag_Type", new Gson().toJson(response.body().getData().get(0)));
                                BillFetchDialogFragment dialog = new BillFetchDialogFragment(listner);
                                dialog.setArguments(bundle);
                                // Shown through the activity's framework FragmentManager under the
                                // tag "BillFetch".
                                dialog.show(activity.getFragmentManager(), "BillFetch");
                            } else {
                                showSnackBar(response.body().getMessage(), activity);
                            }
                        }

                        @Override
                        public void onFailure(Call<GetOperatorBillFetchResponseBean> call, Throwable t) {
                            progressDialog.dismiss();
                            showSnackBar(t.getMessage(), activity);
                        }
                    });
        } catch (Exception e) {
            // As in rechargeRequest, setup failures are logged and only the dialog is closed.
            progressDialog.dismiss();
            e.printStackTrace();
        }
    }

    /**
     * DTH customer info or heavy refresh: type ("CustomerInfo" or "DTHHeavyRefresh") is the
     * ActionName. The reply opens in CustomerInfoDialogFragment and goes to the listener.
     */
    public void CustomerInfoRequest(final Activity activity, String operatorID, String number, final String type,
                                    String customerMobile, final CustomerInfoClickListner listner) {
        final ProgressDialog progressDialog = getProgressDialog(activity, "Please wait");
        try {
            JSONObject jsonObject = new JSONObject();
            // The type serves as the ActionName here and as the dialog's tag below.
            jsonObject.put("ActionName", type);
            jsonObject.put("LoginID", AppController.loginId);
            jsonObject.put("LoginPassword", AppController.loginPassword);
            jsonObject.put("AppType", AppController.appType);
            jsonObject.put("OperatorID", operatorID);
            jsonObject.put("Number", number);
            jsonObject.put("CustomerMobile", customerMobile);
            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put("RequestJson", jsonObject.toString());
            progressDialog.show();
            RetrofitBuilder.getRetrofitInstance().create(APIService.class).getCustomerInfo(hashMap)
                    .enqueue(new Callback<CustomerInfoResponse>() {
                        @Override
                        public void onResponse(Call<CustomerInfoResponse> call, Response<CustomerInfoResponse> response) {
                            progressDialog.dismiss();
                            if (response.body() == null) {
                                showSnackBar("Server error, try again", activity);
                            } else if ("0".equals(response.body().getStatusCode()) && response.body().getData() != null
                                    && !response.body().getData().isEmpty()) {
                                // The full data list and the type reach the dialog through its
                                // constructor, not through the arguments.
                                CustomerInfoDialogFragment dialog = new CustomerInfoDialogFragment(response.body().getData(), type);
                                // the dialog binds only when it has arguments
                                dialog.setArguments(new Bundle());
                                dialog.show(activity.getFragmentManager(), type);
                                // The listener receives the data as soon as the dialog is shown,
                                // not when the user acts on it, unlike billFetchRequest, where the
                                // dialog's button hands the bill over.
                                listner.onClick(response.body().getData());
                            } else {
                                showSnackBar(response.body().getMessage(), activity);
                            }
                        }

                        @Override
                        public void onFailure(Call<CustomerInfoResponse> call, Throwable t) {
                            progressDialog.dismiss();
                            showSnackBar(t.getMessage(), activity);
                        }
                    });
        } catch (Exception e) {
            // Setup failures are logged, and only the progress dialog is closed.
            progressDialog.dismiss();
            e.printStackTrace();
        }
    }
}

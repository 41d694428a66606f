/*
 * Collects a mobile number and an email, validates them, and after the user confirms in a dialog,
 * stores them and opens EnterUserDetails. Validation runs on each tap of the verify button,
 * checking the number first and then the email. Only the first failing check sets an error and
 * takes focus. The values are saved under the keys "number" and "email" through
 * AppUtils.saveString; First checks the same key name "number" when routing.
 */
package com.rk.Info.solution.video.fullscreen.Activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.rk.Info.solution.video.fullscreen.CommanClass.AppUtils;
import com.rk.Info.solution.video.fullscreen.R;

public class LoginActivity extends AppCompatActivity {
    private EditText numberInput,emailInput ;
    private Button verifyButton;
    private String number, email;
    private Intent nextIntent;
    private Activity activity;
    private TextView privacyPolicyView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The fullscreen flags are set before super.onCreate and setContentView, so the window
        // starts without the status bar.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        activity = this;

        numberInput = findViewById(R.id.etNumber);
        emailInput = findViewById(R.id.etEmail);
        verifyButton = findViewById(R.id.btnVerifyDetails);
        privacyPolicyView = findViewById(R.id.tvPrivacyPolicy);
        // Lets the user tap links inside the privacy policy text.
        privacyPolicyView.setMovementMethod(LinkMovementMethod.getInstance());

        verifyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Both inputs are trimmed, so an entry of only spaces counts as empty and gets
                // "Please enter mobile" or "Please enter email address" instead of a format error.
                number = numberInput.getText().toString().trim();
                email = emailInput.getText().toString().trim();
                if (TextUtils.isEmpty(number)) {
                    numberInput.setError("Please enter mobile");
                    numberInput.requestFocus();
                } else if (!Patterns.PHONE.matcher(number).matches()) {
                    numberInput.setError("Enter a valid mobile");
                    numberInput.requestFocus();
                } else if (TextUtils.isEmpty(email)) {
                    emailInput.setError("Please enter email address");
                    emailInput.requestFocus();
                } else if (Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
                    showConfirmDialog(number,email);
                }
                else {

                    emailInput.setError("Enter a valid email");
                    emailInput.requestFocus();
                }
            }
        });
    }

    /**
     * Non-cancelable dialog that repeats the number for the user to confirm. Cancel only dismisses
     * it and leaves the typed values in place for editing. Only Resources.NotFoundException is
     * caught, so any other exception while building the dialog reaches the caller.
     */
    public void showConfirmDialog(final String number, final String email) {

        try {
            View view = LayoutInflater.from(this).inflate(R.layout.layout_dialog_confirm_login,
                    ((ViewGroup) findViewById(android.R.id.content)), false);
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setView(view);

            final AlertDialog dialog = builder.create();
            dialog.setCancelable(false);
            dialog.show();
            TextView desc = view.findViewById(R.id.tvDescription);
            Button btnCancel, btnConfirm;
            btnCancel = view.findViewById(R.id.btnCancel);
            btnConfirm = view.findViewById(R.id.btnConfirm);

            desc.setText("Your number " + number + " will be used for all the PayTM transactions on " +
                    getResources().getString(R.string.app_name) + ". Please verify your number for this purpose.");

            btnCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });

            btnConfirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The dialog is dismissed before the network check. When offline, the user is
                    // back on the form with the same values and must tap verify again to retry.
                    dialog.dismiss();
                    if (AppUtils.isNetworkAvailable(getApplicationContext())) {
                        // The values go both as extras to EnterUserDetails and into preferences.
                        // The finish call below removes this screen, so pressing back on the next
                        // screen does not return here.
                        nextIntent = new Intent(activity, EnterUserDetails.class);
                        nextIntent.putExtra("number", number);
                        nextIntent.putExtra("email", email);
                        AppUtils.saveString("number", number);
                        AppUtils.saveString("email", email);

                        startActivity(nextIntent);
                        finish();
                    } else {
                        AppUtils.showNoInternetDialog(activity);
                    }
                }
            });
        }catch (Resources.NotFoundException ex){
            ex.printStackTrace();
        }

    }

    @Override
    public void onBackPressed() {
        // Exits with the same right-slide animation that the other screens use on back.
        super.onBackPressed();
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
    }
}

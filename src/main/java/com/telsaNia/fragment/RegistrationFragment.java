/*
 * Collects a name, mobile number, email and password and validates them when the submit button is
 * clicked, showing an error on the TextInputLayout of the first field that fails. onCreateView
 * inflates the layout, finds the views in bindView and registers the fragment itself as the submit
 * listener. Because the checks are nested, fields are tested in the order name, mobile, email,
 * password, and checking stops at the first failure.
 */
package com.telsaNia.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.telsaNia.R;
import com.telsaNia.utils.Utitlity;

/**
 * A simple {@link Fragment} subclass. Use the {@link RegistrationFragment#newInstance} factory
 * method to create an instance of this fragment.
 */
public class RegistrationFragment extends Fragment implements View.OnClickListener {
    /**
     * Keys under which newInstance stores its two strings in the arguments bundle.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private TextInputLayout input_name,input_mobile,input_email,input_password;
    private TextInputEditText edt_name,edtMobile,edtEmail,edtPassword;
    private FloatingActionButton fb_submit;

    /**
     * Kept public and empty because the framework recreates fragments through this constructor;
     * any data comes in through newInstance's arguments.
     */
    public RegistrationFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment RegistrationFragment.
     */
    public static RegistrationFragment newInstance(String param1, String param2) {
        // The values go through setArguments, so they survive when the framework recreates the
        // fragment.
        RegistrationFragment fragment = new RegistrationFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view= inflater.inflate(R.layout.fragment_registration, container, false);
        bindView(view);
        // Registered after bindView, since fb_submit is only found there.
        fb_submit.setOnClickListener(this);
        return view;
    }


    private void bindView(View view)
    {
        edt_name=view.findViewById(R.id.edt_name);
        edtMobile=view.findViewById(R.id.edt_Mobile);
        edtEmail=view.findViewById(R.id.edt_Email);
        edtPassword=view.findViewById(R.id.edt_Password);
        input_name=view.findViewById(R.id.input_Name);
        input_mobile=view.findViewById(R.id.input_MobileNo);
        input_email=view.findViewById(R.id.input_Email);
        input_password=view.findViewById(R.id.input_Password);


        fb_submit=view.findViewById(R.id.fb_submit);
    }

    @Override
    public void onClick(View view) {
        // Every field's error is cleared first, so after a click at most one field shows an error.
        input_name.setErrorEnabled(false);
        input_name.setError("");
        input_mobile.setErrorEnabled(false);
        input_mobile.setError("");
        input_email.setErrorEnabled(false);
        input_email.setError("");
        input_password.setErrorEnabled(false);
        input_password.setError("");

        if (view == fb_submit)
        {
                // The name passes with at least one non-space character.
                if(edt_name.getText().toString()!=null && !edt_name.getText().toString().trim().isEmpty() && edt_name.getText().toString().trim().length()>0)
                {
                    // The mobile number must be exactly 10 characters after trimming; for example,
                    // " 0123456789 " passes while "01234 56789" (11 characters) fails. The
                    // characters themselves are not checked here.
                    if(edtMobile.getText().toString()!=null && !edtMobile.getText().toString().trim().isEmpty() && edtMobile.getText().toString().trim().length()==10)
                    {
                        // Email format is left to Utitlity.checkEmailValidation on the trimmed
                        // text.
                        if(edtEmail.getText().toString()!=null && !edtEmail.getText().toString().trim().isEmpty() && Utitlity.getInstance().checkEmailValidation(edtEmail.getText().toString().trim()))
                        {
                            // The password is judged by Utitlity.checkPasswordValidation on the
                            // trimmed text, and the error message below gives the expected
                            // pattern.
                            if(edtPassword.getText().toString()!=null && !Utitlity.getInstance().checkPasswordValidation(edtPassword.getText().toString().trim()))
                            {

                                // All four checks passed; only a toast is shown and nothing is
                                // sent.
                                Toast.makeText(getActivity(), "Success", Toast.LENGTH_SHORT).show();

                            }
                            else
                            {
                                input_password.setErrorEnabled(true);
                                input_password.setError("Enter this pattern password - SH,@#,34 min 6 Character");
                            }

                        }
                        else
                        {
                            input_email.setError("Enter Valid Email");
                            input_email.setErrorEnabled(true);
                        }
                    }
                    else
                    {
                        input_mobile.setError("Enter Valid Mobile Number");
                        input_mobile.setErrorEnabled(true);
                    }
                }
                else
                {
                    input_name.setError("Enter Valid Name");
                    input_name.setErrorEnabled(true);
                }
        }
    }
}

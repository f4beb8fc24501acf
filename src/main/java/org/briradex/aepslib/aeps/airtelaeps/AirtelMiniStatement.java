/*
 * Shows a mini-statement receipt built entirely from the launching Intent's extras, and lets the
 * user share a capture of it or go back to the balance-inquiry screen. onCreate reads the extras
 * bundle and creates the lists before init binds the views and MiniStatementGUI fills them,
 * because MiniStatementGUI reads both. The statement text is split into rows kept in dateList, and
 * the inner adapter renders one row per entry. The close button and the back key both go through
 * closeActivity, which forwards some of the same extras to Airtelbalanceinquiryactivity. Sharing
 * first passes a storage-permission check and then hands the scroll view and title bar to
 * ScreenNShare.
 */
package org.briradex.aepslib.aeps.airtelaeps;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.briradex.aepslib.R;
import org.briradex.aepslib.other.AllString;
import org.briradex.aepslib.other.ScreenNShare;
import org.briradex.aepslib.other.util;

public class AirtelMiniStatement extends AppCompatActivity implements View.OnClickListener {
    private LinearLayout parentLayout, StatusLayout, hideShowBranding, linear_no_transaction;
    /**
     * Holds the activity itself, so the adapter, intents and ScreenNShare can be given a Context.
     */
    private Context context = this;
    private TextView tv_transactionStatus;
    private View cross, titlebar;
    private ImageView share, logo_appHeader, iv_printer;
    private Bundle bundle;
    private TextView RemBalanceTextView;
    /**
     * Request code for the storage-permission prompt; onRequestPermissionsResult compares against
     * the literal 1, which is the same value.
     */
    private final int PERMISSION_CODE = 1;
    private ScrollView scrollView;
    /**
     * Filled by MiniStatementGUI with one formatted string per statement row; the adapter keeps
     * this same list reference and reads from it.
     */
    ArrayList<String> dateList;
    ArrayList<String> transactionList;
    ArrayList<String> amountList;
    ArrayList<String> crDrList;

    /**
     * Binds views from activity_airtel_mini_statement, so it has to run after setContentView.
     */
    private void init() {
        parentLayout = findViewById(R.id.parentLayout);
        StatusLayout = findViewById(R.id.StatusLayout);
        cross = findViewById(R.id.cross);
        iv_printer = findViewById(R.id.iv_printer);
        share = findViewById(R.id.share);
        titlebar = findViewById(R.id.titlebar);
        scrollView = findViewById(R.id.screen);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_airtel_mini_statement);
        // Every displayed value and every extra forwarded by closeActivity comes from this bundle.
        bundle = getIntent().getExtras();
        dateList = new ArrayList<>();
        transactionList = new ArrayList<>();
        amountList = new ArrayList<>();
        crDrList = new ArrayList<>();
        init();
        MiniStatementGUI();
        // The system action bar is hidden because the layout draws its own title bar, which holds
        // the cross button.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().hide();
        }
        cross.setOnClickListener(this);
        share.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.cross) {
            closeActivity();
        } else if (id == R.id.share) {
            shareImage();
        }
    }

    /**
     * Fills the receipt fields straight from the bundle. It then either shows the no-transaction
     * layout or parses the statement string into dateList and attaches the adapter.
     */
    private void MiniStatementGUI() {
        TextView tvBcCode = findViewById(R.id.tv_bcCode);
        TextView tvStanNo = findViewById(R.id.StanNoTextView);
        TextView tvRrn = findViewById(R.id.RRNTextView);
        TextView tvBalance = findViewById(R.id.BalanceTextView);
        TextView tvRemarks = findViewById(R.id.RemarksTextView);
        TextView tvRemarks1 = findViewById(R.id.RemarksTextView1);
        TextView tvCustAadharNo = findViewById(R.id.tv_custAadharNo);
        RecyclerView rcMiniStatement = findViewById(R.id.rcministatement);
        ImageView imageBankLogo = findViewById(R.id.image_bank_logo);
        TextView tvBankName = findViewById(R.id.bankTextView);
        TextView tvUidai = findViewById(R.id.uidaiTextView);
        LinearLayout linear_no_transaction = findViewById(R.id.linear_no_transaction);
        rcMiniStatement.setFocusable(false);
        tvBcCode.setText(bundle.getString("terminalid"));
        // Produces text such as "Due to : message (code)"; a missing key appears as the word null.
        tvRemarks.setText("Due to : " + bundle.getString("bankMessage") + " (" + bundle.getString("BankCode") + ")");
        tvStanNo.setText(bundle.getString("StanNo"));
        tvRrn.setText(bundle.getString("RRN"));
        tvCustAadharNo.setText(bundle.getString("aadharNo"));
        tvBankName.setText(bundle.getString("bankName"));
        tvUidai.setText(bundle.getString("uidaiauthcode"));
        tvBalance.setText("₹" + bundle.getString("Balance"));
        String BankImageUrl = bundle.getString("BankImageUrl");
        // Appending "" turns a missing key into the string "null", which is why the check below
        // tests for "null" as well as "[]" and "".
        String ministatemn = bundle.getString("ministatement") + "";
        if (ministatemn.equals("[]") || ministatemn.equals("null") || ministatemn.equals("")) {
            linear_no_transaction.setVisibility(View.VISIBLE);
            rcMiniStatement.setVisibility(View.GONE);
        } else {
            // Removes every pair of adjacent single quotes before the text is split on commas.
            ministatemn = ministatemn.replaceAll("''", "");
            List<String> list = Arrays.asList(ministatemn.split(","));
            // the first and last entries are skipped
            for (int i = 1; i < list.size() - 1; i++) {
                // For a value like "[a b, c d, e f]" the loop visits only " c d". Splitting on
                // runs of whitespace gives ["", "c", "d"] because of the leading space, and
                // Arrays.toString stores "[, c, d]". With two or fewer comma-separated entries
                // nothing is added, so the list shows empty while the no-transaction layout stays
                // hidden.
                String[] statementDetail = list.get(i).split("\\s+");
                dateList.add("" + Arrays.toString(statementDetail));
            }
            // The adapter is given dateList itself, not a copy, so its item count follows that
            // list.
            MiniStatementAdapter miniStatementAdapter = new MiniStatementAdapter(context, dateList);
            rcMiniStatement.setLayoutManager(new LinearLayoutManager(context,
                    LinearLayoutManager.VERTICAL,
                    false));
            rcMiniStatement.setAdapter(miniStatementAdapter);
        }
    }

    //Close mini_statement_activity
    private void closeActivity() {
        // Goes back to the balance-inquiry screen, passing on four extras from this screen's
        // bundle. Each is concatenated with "", so an absent extra arrives as the string "null".
        Intent intent = new Intent(context, Airtelbalanceinquiryactivity.class);
        intent.putExtra("TransactionType", "" + bundle.getString("TransactionType"));
        intent.putExtra("IciciPidData", "" + bundle.getString("IciciPidData"));
        intent.putExtra("edit_mobile_verify", "" + bundle.getString("edit_mobile_verify"));
        intent.putExtra("customerName", "" + bundle.getString("customerName"));
        // Passes on any result this activity was expected to return, so it reaches the screen that
        // started this one.
        intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
        startActivity(intent);
        finish();
        // Runs after finish so the close1/close2 animations replace the default exit transition.
        overridePendingTransition(R.anim.close1, R.anim.close2);
    }

    private void shareImage() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // The prompt is shown only when neither write nor read storage permission is granted;
            // if either one is held, the capture is shared at once.
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) !=
                    PackageManager.PERMISSION_GRANTED && checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) !=
                    PackageManager.PERMISSION_GRANTED) {
                String[] permission = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
                // The user's answer arrives in onRequestPermissionsResult, which shares the
                // capture if access is granted.
                requestPermissions(permission, PERMISSION_CODE);
            } else {
                new ScreenNShare().sendImage(scrollView, titlebar, context);
            }
        } else {
            new ScreenNShare().sendImage(scrollView, titlebar, context);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 1) {
            // Only the first result is checked, which matches the single permission that
            // shareImage requests.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                new ScreenNShare().sendImage(scrollView, titlebar, context);
            } else {
                new util().snackBar(parentLayout, "Permission Denied", AllString.SnackBarBackGroundColor);
            }
        }
    }

    /**
     * Inner adapter for the statement list. It renders only the date list it is given, one item
     * view per entry.
     */
    public class MiniStatementAdapter extends RecyclerView.Adapter<MiniStatementAdapter.ViewHolder> {
        Context context;
        ArrayList<String> date;
        ArrayList<String> transaction;
        ArrayList<String> amount;
        ArrayList<String> crDr;

        public MiniStatementAdapter(Context context, ArrayList<String> date) {
            this.context = context;
            this.date = date;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Inflates the icic_ministatement_list row layout without attaching it, as
            // RecyclerView requires.
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = inflater.inflate(R.layout.icic_ministatement_list, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            // Shows the stored row with a prefix, for example "On [, c, d]".
            holder.txt_date.setText("On " + date.get(position));
        }

        @Override
        public int getItemCount() {
            return date.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            TextView txt_date;

            public ViewHolder(@NonNull View itemView) {
                super(itemView);
                txt_date = itemView.findViewById(R.id.txt_date);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back follows the same path as the cross button, so the balance-inquiry screen is always
        // reopened.
        closeActivity();
    }
}

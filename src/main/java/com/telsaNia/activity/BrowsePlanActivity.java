/*
 * Fetches recharge plans for the operator passed in the intent and shows them in a ViewPager with
 * one tab per recharge type. onCreate runs bindView, which reads the extras and sets up the views
 * and the circle spinner, then callAPIBrosePlan posts a GetOperatorPlan request for the current
 * circleID. A successful response goes to handleBrosePlan, which builds the fragments and labels
 * the tabs; an empty or rejected response goes to handleNoPlan. Picking another circle in the
 * spinner updates circleID and the title and sends the request again.
 */
package com.telsaNia.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.telsaNia.R;
import com.telsaNia.adapter.AdapterCircleSpinner;
import com.telsaNia.adapter.PagerBrosePlanAdapter;
import com.telsaNia.controller.AppController;
import com.telsaNia.fragment.BrosePlanFragment;
import com.telsaNia.utils.Constants;
import com.telsaNia.utils.Utitlity;
import com.telsaNia.web_service.APIService;
import com.telsaNia.web_service.RetrofitBuilder;
import com.telsaNia.web_service.model.GetBrosePlanResponseBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BrowsePlanActivity extends AppCompatActivity implements TabLayout.OnTabSelectedListener{

    private TabLayout tabLayout;
    public TextView txtNoPlanAvailable;
    private ViewPager viewPager;
    private List<BrosePlanFragment> brosePlanFragments;
    public ProgressDialog progressDialog;
    private String operatorName;
    private Context context;
    /**
     * Circle sent with each plan request; it is "20" unless the CircleID extra or a spinner change
     * supplies another value.
     */
    String circleID = "20" , circleName = "";
    private Spinner spin_Circle;
    /**
     * Becomes true on the first spinner selection callback, so that callback does not send a
     * second request on top of the one from onCreate.
     */
    public boolean firstTime = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_brose_plan);
        // bindView must run first because callAPIBrosePlan uses the progress dialog, the views and
        // circleID that it sets up.
        try {
            bindView();
            callAPIBrosePlan();
        }catch (Exception e){e.printStackTrace();}

    }

    public void callAPIBrosePlan(){
        try {
            progressDialog.show();

            // OperatorID and MobileNumber are read from the intent extras on every call, so a
            // request repeated after a circle change differs only in CircleID.
            Bundle bundle = getIntent().getExtras();

            try {
                JSONObject jsonObject = new JSONObject();


                jsonObject.put("ActionName", "GetOperatorPlan");
                jsonObject.put("LoginID", AppController.loginId);
                jsonObject.put("LoginPassword", AppController.loginPassword);
                jsonObject.put("OperatorID", bundle.getString("OperatorID"));
                jsonObject.put("CircleID", circleID);
                jsonObject.put("MobileNumber", bundle.getString("MobileNumber"));
                jsonObject.put("AppType", AppController.appType);
                jsonObject.put("Type", "All");

                HashMap<String, String> maps = new HashMap<>();
                maps.put("RequestJson", jsonObject.toString());
                APIService apiService = RetrofitBuilder.getRetrofitInstance().create(APIService.class);
                Call<GetBrosePlanResponseBean> loginCall = apiService.getBrosePlan(maps);
                loginCall.enqueue(new Callback<GetBrosePlanResponseBean>() {
                                      @Override
                                      public void onResponse(Call<GetBrosePlanResponseBean> call, Response<GetBrosePlanResponseBean> response) {
                                          progressDialog.dismiss();
                                          try {
                                              // A null body or null data goes straight to
                                              // handleNoPlan with no message.
                                              if (response.body() != null && response.body().getData() != null) {
                                                  // Here status "0" means success; any other status
                                                  // shows the server message and clears the tabs.
                                                  if (response.body().getStatusCode().equalsIgnoreCase("0")) {
                                                      if (response.body().getData() != null && response.body().getData().size() > 0) {
                                                          // The cast requires getData to return an ArrayList
                                                          // instance; any other List type throws and is caught
                                                          // below.
                                                          handleBrosePlan((ArrayList<GetBrosePlanResponseBean.DataBean>) response.body().getData());
                                                          txtNoPlanAvailable.setVisibility(View.GONE);
                                                      }else{
                                                          handleNoPlan();
                                                      }
                                                  }else{
                                                      Utitlity.getInstance().showSnackBar(response.body().getMessage(), BrowsePlanActivity.this);
                                                      handleNoPlan();
                                                  }
                                              }else{
                                                  handleNoPlan();
                                              }
                                          }catch (Exception e){e.printStackTrace();}
                                      }

                                      @Override
                                      public void onFailure(Call<GetBrosePlanResponseBean> call, Throwable t) {
                                          progressDialog.dismiss();
                                          // On a network failure the tabs from the previous
                                          // request stay on screen; only the error text is shown.
                                          Utitlity.getInstance().showSnackBar(t.getMessage(),  BrowsePlanActivity.this);
                                      }
                                  }
                );



            } catch (Exception e) {
                e.printStackTrace();
            }

        }catch (Exception e){e.printStackTrace();}
    }

    /**
     * Shows the no-plan text and empties the pager and tabs so plans from an earlier circle are
     * not left visible.
     */
    public  void handleNoPlan(){
        try {
            txtNoPlanAvailable.setVisibility(View.VISIBLE);
            viewPager.setAdapter(null);
            tabLayout.removeAllTabs();
        }catch (Exception e){e.printStackTrace();}
    }

    /**
     * Collects the distinct recharge types in first-seen order and makes one fragment per type,
     * each given the full data list and its type. For example, types A, B, A, C give planLIst [A,
     * B, C] and three fragments.
     */
    public void handleBrosePlan(ArrayList<GetBrosePlanResponseBean.DataBean> data) {
        try {
            tabLayout.removeAllTabs();
            brosePlanFragments = new ArrayList<>();
            ArrayList<String> planLIst = new ArrayList<>();
            for (int i=0; i<data.size(); i++){
                if (i != 0){
                    // For i above 0 planLIst is never empty, so this loop runs at least once; the
                    // contains check does not depend on j, so the first pass either adds the new
                    // type and breaks or finds it already listed, and later passes repeat the same
                    // result.
                    for (int j = 0; j<planLIst.size(); j++){
                        if (!planLIst.contains(data.get(i).getRecharge_type())) {
                            planLIst.add(data.get(i).getRecharge_type());
                            brosePlanFragments.add(BrosePlanFragment.newInstance(data, data.get(i).getRecharge_type()));
                            break;
                        }
                    }
                }

                else {
                    planLIst.add(data.get(i).getRecharge_type());
                    brosePlanFragments.add(BrosePlanFragment.newInstance(data, data.get(i).getRecharge_type()));
                    data.get(i).getRecharge_type();
                }
            }


            // An empty data list makes no fragments, so the pager keeps its old adapter while the
            // tabs stay removed; callAPIBrosePlan only passes a non-empty list.
            if (brosePlanFragments != null && brosePlanFragments.size() > 0) {

                viewPager.setAdapter(new PagerBrosePlanAdapter(getSupportFragmentManager(), brosePlanFragments));
                // setupWithViewPager creates one tab per fragment; their text is then overwritten
                // from planLIst in the same order, so tab i shows the i-th distinct type.
                tabLayout.setupWithViewPager(viewPager);

                handleTabLlalyour(planLIst);



            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Labels tabs by index from data; stops at the first tab with no matching entry or a null tab.
     */
    private  void handleTabLlalyour(ArrayList<String> data){
        for (int i = 0; i <tabLayout.getTabCount();i++) {
            try {
                tabLayout.getTabAt(i).setText(data.get(i));
            }catch (Exception e){break;}
        }

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }








    /**
     * Reads operatorName, Frag_Type and CircleID from the extras, then binds the views, builds the
     * progress dialog and wires the circle spinner.
     */
    private void bindView() {
        try {
            context = this;
            ActionBar actionBar = getSupportActionBar();
            actionBar.setHomeButtonEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
            Bundle b = new Bundle();
            b = getIntent().getExtras();
            int Frag_Type = 0;

            if (b != null) {
                b.containsKey("Frag_Type");
                if (b.containsKey("operatorName")) {
                    operatorName = b.getString("operatorName");
                }
                if (b.containsKey("Frag_Type")) {
                    Frag_Type = b.getInt("Frag_Type");
                }
                // An empty or absent CircleID keeps the default "20".
                if (b.getString("CircleID", "").length() > 0) {
                    circleID = b.getString("CircleID");
                }
            }


            spin_Circle = findViewById(R.id.sp_Circle);


            // Made visible here only for the MobileRechare and MobileRecharePostPaid types;
            // setActivityTitle also shows it whenever a circle name is known.
            if (Frag_Type == Constants.MobileRechare || Frag_Type == Constants.MobileRecharePostPaid){
                spin_Circle.setVisibility(View.VISIBLE);
            }


            // circleName is still empty at this point, so the first title is the operator name
            // alone; the loop below fills circleName, but the title is set again only after a
            // spinner change.
            setActivityTitle();

            tabLayout = findViewById(R.id.tabLayout);
            txtNoPlanAvailable = findViewById(R.id.txtNoPlanAvailabe);
            viewPager = findViewById(R.id.pager);
            progressDialog = Utitlity.getInstance().getProgressDialog(context, "Please wait..");

            // The spinner lists AppController.circleList, which must already be loaded; spinner
            // position i maps to index i of that list.
            spin_Circle.setAdapter(new AdapterCircleSpinner(context, R.layout.layout_spinner_dialog, AppController.circleList, spin_Circle));
            if (circleID != null && !circleID.equalsIgnoreCase("")) {
                // Selects the circle whose ID matches circleID; with no match the spinner keeps
                // its first item and circleName stays empty.
                for (int cd = 0; cd < AppController.circleList.size(); cd++) {
                    if (circleID.equalsIgnoreCase(AppController.circleList.get(cd).getCircleID())) {
                        spin_Circle.setSelection(cd);
                        circleName = AppController.circleList.get(cd).getCircleName();
                    }
                }
            }
            spin_Circle.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                    // The first callback, fired for the initial selection, only sets the flag;
                    // later ones read the new circle and request plans again.
                    if (firstTime) {
                        circleID = AppController.circleList.get(i).getCircleID();
                        circleName = AppController.circleList.get(i).getCircleName();

                        // circle 16 is requested as circle 20
                        if (circleID.equalsIgnoreCase("16")){
                            circleID = "20";
                        }
                        setActivityTitle();
                        callAPIBrosePlan();
                    }else{
                        firstTime = true;
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });
        }catch (Exception e){e.printStackTrace();}
    }


    /**
     * Shows "operator - circle" when a circle name is known, so operator "X" with circle "Y" gives
     * the title "X - Y"; with no circle name the title is the operator name alone.
     */
    public void setActivityTitle() {
        try {
            String titleName = operatorName;
            if (!circleName.isEmpty() && !circleName.equalsIgnoreCase("")){
                spin_Circle.setVisibility(View.VISIBLE);
                titleName = operatorName + " - " + circleName;
            }
            setTitle(titleName);
        }catch (Exception e){e.printStackTrace();}
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        try {
            // Moves the pager to the page at the selected tab's position.
            viewPager.setCurrentItem(tab.getPosition());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow behaves like the back button; other items use the default handling.
        switch (item.getItemId()) {
            case android.R.id.home:
                super.onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {

        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {

        }
    }

}

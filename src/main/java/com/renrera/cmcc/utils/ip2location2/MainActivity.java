/*
 * Android screen that takes an IPv4 address typed by the user, checks its form, looks up its
 * location through a Retrofit service on an RxJava 1 chain, and prints country, area, region, city
 * and ISP into a text view. The click listener set up in initViews trims the input and hands it to
 * queryIp. The chain validates on the main thread, runs the request on the io scheduler and
 * returns to the main thread to show the result or an error. onDestroy uses the progressDialog and
 * subscription fields to cancel the latest query and close its dialog.
 */
package com.renrera.cmcc.utils.ip2location2;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.renrera.cmcc.baselib.ui.BaseActivity;
import com.renrera.cmcc.baselib.ui.BaseClickListener;
import com.renrera.cmcc.baselib.util.ActivityUtils;
import com.renrera.cmcc.baselib.util.DialogUtils;
import com.renrera.cmcc.baselib.util.ToastUtils;
import com.renrera.cmcc.umclib.JumpUmcActivity;
import com.renrera.cmcc.utils.ip2location2.bean.QueryResult;
import com.renrera.cmcc.utils.ip2location21.R;

import java.util.regex.Pattern;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.Subscriber;
import rx.schedulers.Schedulers;

public class MainActivity extends BaseActivity {

    private Dialog progressDialog;
    /**
     * Holds the latest query's subscription so onDestroy can unsubscribe it.
     */
    private Subscription subscription;
    private Button queryButton;
    private EditText ipInput;
    private TextView resultText;

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public void initViews(Bundle savedInstanceState ) {

        queryButton = (Button) findView(R.id.bt_query);
        ipInput = (EditText) findView(R.id.et_input_ip);
        resultText = (TextView) findView(R.id.tv_address_info);
        resultText.setText("结果显示区域");

        queryButton.setOnClickListener(new BaseClickListener() {
            @Override
            public void onViewClick(View v) {
                ActivityUtils.hideKeyboard(MainActivity.this);
                // Trimming keeps surrounding spaces from failing the whole-string regex match in
                // isValidIp.
                final String ip = ipInput.getText().toString().trim();
                queryIp(ip);
            }
        });
    }

    private void queryIp(@NonNull String ip){

        // just emits the one address on the main thread. If filter rejects it, nothing downstream
        // runs and the subscriber gets onCompleted with no onNext.
        subscription = Observable.just(ip)
                .observeOn(AndroidSchedulers.mainThread())
                .filter(new Func1<String, Boolean>() {
                    @Override
                    public Boolean call(String s) {
                        boolean validIp;
                        if (!isValidIp(s)){
                            ToastUtils.showToast(getApplicationContext(), "请输入合法的IP地址！");
                            validIp = false;
                        } else {
                            progressDialog = DialogUtils.showProgressDialog(MainActivity.this, "正在查询");
                            // Not cancelable, so it stays up until onCompleted, onError or
                            // onDestroy dismisses it.
                            progressDialog.setCancelable(false);
                            validIp = true;
                        }
                        return validIp;
                    }
                })

                .observeOn(Schedulers.io())
                .flatMap(new Func1<String, Observable<QueryResult>>() {

                    @Override
                    public Observable<QueryResult> call(String s) {

                        // Runs on the io scheduler. A fresh IpService is created from the shared
                        // Retrofit instance for each query, and its observable's result is moved
                        // back to the main thread before reaching the subscriber.
                        return RetrofitManager.getInstance().getRetrofit()
                                .create(IpService.class)
                                .query(s);
                    }
                })

                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<QueryResult>() {
                    @Override
                    public void onNext(QueryResult queryResult) {
                        showResult(queryResult);
                    }

                    @Override
                    public void onCompleted() {
                        // progressDialog stays null until the first valid address is queried, so a
                        // rejected first query completes without a dialog to dismiss.
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (progressDialog != null){
                            progressDialog.dismiss();
                        }
                        e.printStackTrace();
                        // Every error, whatever its cause, shows the same timeout message; the
                        // stack trace only goes to the log.
                        resultText.setText("请求失败，网络超时");
                    }

                    public void showResult(QueryResult queryResult){
                        // Builds one line per field, in the order country, area, region, city,
                        // ISP, each after its Chinese label.
                        final QueryResult.AddressBean addressBean = queryResult.getData();
                        final String addressInfo = "国家：" + addressBean.getCountry()
                                + "\n地域：" + addressBean.getArea()
                                + "\n省/州：" + addressBean.getRegion()
                                + "\n城市：" + addressBean.getCity()
                                + "\n网络服务提供商：" + addressBean.getIsp();
                        resultText.setText(addressInfo);
                    }
                });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.activity_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == R.id.action_login){
            JumpUmcActivity.launch(this, "YOUR_APP_ID", "YOUR_APP_KEY");
            return true ;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    private boolean isValidIp(String ip){
        String ipReg = "((2[0-4]\\d|25[0-5]|[01]?\\d\\d?)\\.){3}"
                + "(2[0-4]\\d|25[0-5]|[01]?\\d\\d?)";
        return Pattern.compile(ipReg).matcher(ip).matches();
    }

    @Override
    protected void onDestroy() {
        // Unsubscribing first stops pending callbacks from updating views or dialogs of a screen
        // being destroyed.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        super.onDestroy();
    }
}

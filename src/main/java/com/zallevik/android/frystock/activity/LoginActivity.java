/*
 * Logs in with a phone number and a verification code. The code button checks that the phone field
 * is not empty, starts a 60-second countdown that locks the button, and asks the presenter for a
 * code. The login button checks the phone and then the code before calling the presenter's login.
 * Answers come back through the IBaseFragment callbacks. The one-argument updateList handles
 * login: on success it stores the phone, token and user id in preferences, sends an ordered LOGIN
 * broadcast and closes the screen. The two-argument updateList only shows the outcome.
 */
package com.zallevik.android.frystock.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.InputType;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.zallevik.android.frystock.BaseActivity;
import com.zallevik.android.frystock.R;
import com.zallevik.android.frystock.bean.LoginBean;
import com.zallevik.android.frystock.presenter.implePresenter.ManPaiImpl;
import com.zallevik.android.frystock.presenter.impleView.IBaseFragment;
import com.zallevik.android.frystock.utilly.PreferencesUtils;

public class LoginActivity extends BaseActivity implements View.OnClickListener, IBaseFragment {
    private EditText et_phone;
    private ImageView im_fanhui;
    private EditText et_yanzhemgma;
    private Button bu_yanzhengma;
    private Button button_login;
    /**
     * Built once in initView, started on each code request and cancelled in onDestroy.
     */
    private TimeCount time;
    private ManPaiImpl manPaiImpl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        manPaiImpl = new ManPaiImpl(this, this);
        initState();
        initView();

    }

    //沉浸式状态栏
    private void initState() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS); //透明状态栏
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION); //透明导航栏
        }
    }

    private void initView() {
        et_phone = findViewById(R.id.et_phone);
        et_yanzhemgma = findViewById(R.id.et_yanzhemgma);
        bu_yanzhengma = findViewById(R.id.bu_yanzhengma);
        et_phone.setInputType(InputType.TYPE_CLASS_PHONE);
        et_yanzhemgma.setInputType(InputType.TYPE_CLASS_PHONE);
        im_fanhui = findViewById(R.id.im_fanhui);
        button_login = findViewById(R.id.button_login);
        im_fanhui.setOnClickListener(this);
        bu_yanzhengma.setOnClickListener(this);
        button_login.setOnClickListener(this);
        // 60000 ms in total with a tick every 1000 ms. onTick shows whole seconds left, so 45500
        // ms left shows as 45秒.
        time = new TimeCount(60000, 1000);//构造CountDownTimer对象
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.im_fanhui:
                finish();
                break;
            case R.id.bu_yanzhengma:
                // Only an empty field is refused; whitespace or a short number still passes.
                if (!et_phone.getText().toString().equals("")){
                    // The countdown starts before the request is sent, so the button stays locked
                    // for the full minute whatever the answer is.
                    time.start();
                    manPaiImpl.YanZhengMa(et_phone.getText().toString());
                }else {
                    Toast.makeText(LoginActivity.this,"手机号码不能为空",Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.button_login:
                // The phone is checked first, and break skips the code check when it is empty.
                if (et_phone.getText().toString().equals("")){
                    Toast.makeText(LoginActivity.this,"手机号码不能为空",Toast.LENGTH_SHORT).show();
                    break;
                }
                if (!et_yanzhemgma.getText().toString().equals("")){
                    manPaiImpl.Login(et_phone.getText().toString(),et_yanzhemgma.getText().toString());
                }else {
                    Toast.makeText(LoginActivity.this,"验证码不能为空",Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    @Override
    public void updateList(Object object) {
        LoginBean loginBean = (LoginBean) object;
        if (loginBean.isSuccess()){
            Toast.makeText(LoginActivity.this,"登录成功",Toast.LENGTH_SHORT).show();
            // Stores the phone text still in the field, not a value taken from the response.
            PreferencesUtils.putString(this,"phone",et_phone.getText().toString());
            PreferencesUtils.putString(this,"token",loginBean.getToken());
            PreferencesUtils.putString(this,"userId",loginBean.getUser().getIdStr());
            Intent intent = new Intent();
            intent.setAction("LOGIN");
            // Sent as an ordered broadcast with action LOGIN and no required permission, so any
            // receiver registered for that action is told of the login.
            sendOrderedBroadcast(intent, null);
            finish();
        }else {
            Toast.makeText(LoginActivity.this,loginBean.getMsg(),Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void updateList(Object object, String Tag) {
        LoginBean loginBean = (LoginBean) object;
        if (loginBean.isSuccess()){
            Toast.makeText(LoginActivity.this,"获取成功",Toast.LENGTH_SHORT).show();
        }else {
            Toast.makeText(LoginActivity.this,loginBean.getMsg(),Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void hideProgressDialog() {

    }

    /**
     * Left empty, so a failed request shows no message here.
     */
    @Override
    public void showError(String error) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The countdown would otherwise keep ticking on the closed screen's button.
        time.cancel();
    }

    //时间类
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        }
        @Override
        public void onFinish() {//计时完毕时触发
            bu_yanzhengma.setText("获取验证码");
            // Restores the label and makes the button clickable again once the minute is over.
            bu_yanzhengma.setClickable(true);
        }
        @Override
        public void onTick(long millisUntilFinished) {//计时过程显示
            // The button is made unclickable on every tick, so it stays locked for the whole
            // countdown.
            bu_yanzhengma.setClickable(false);
            bu_yanzhengma.setText(millisUntilFinished / 1000 + "秒");
        }
    }
}

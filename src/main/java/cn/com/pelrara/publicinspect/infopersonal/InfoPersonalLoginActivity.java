/*
 * Checks both fields, disables the button and runs InfoPersonalDAO.login on an AsyncTask. The
 * result is handled back on the UI thread, where the button is enabled again. On success a
 * LOGIN_SUCCESS broadcast goes out before the screen finishes with RESULT_OK.
 */
package cn.com.pelrara.publicinspect.infopersonal;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import cn.com.pelrara.publicinspect.BaseActivity;
import cn.com.pelrara.publicinspect.fuzhou.R;
import cn.com.pelrara.publicinspect.home.HomeActivity;
import cn.com.pelrara.publicinspect.util.netaccess.CommonResult;
import cn.com.pelrara.publicinspect.util.netaccess.DataAccessFacade;

/**
 * 市民登录：手机号和密码向服务器登录（InfoPersonalDAO.login保存为当前用户），成功后广播登录成功（HomeActivity.LOGIN_SUCCESS）
 * 并以RESULT_OK关闭.
 */
public class InfoPersonalLoginActivity extends BaseActivity {
	private EditText phoneText;
	private EditText passwordText;
	private View loginButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.infoperson_login);
		phoneText = (EditText) findViewById(R.id.login_phone);
		passwordText = (EditText) findViewById(R.id.login_password);
		loginButton = findViewById(R.id.login_login_btn);
		buildTitle(getString(R.string.personal_login), true, (ViewGroup) getWindow().getDecorView(),
				R.id.home_title_lefttextview, R.id.infoperson_login_back);
		loginButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				login();
			}
		});
	}

	private void login() {
		// The phone is trimmed but the password is not, so spaces typed in the password are kept.
		String phone = phoneText.getText().toString().trim();
		String password = passwordText.getText().toString();
		if (phone.length() == 0) {
			Toast.makeText(this, "请输入手机号！", Toast.LENGTH_SHORT).show();
			return;
		}
		if (password.length() == 0) {
			Toast.makeText(this, "请输入密码！", Toast.LENGTH_SHORT).show();
			return;
		}
		// Blocks a second login while one is running; onPostExecute enables the button again
		// whatever the outcome.
		loginButton.setEnabled(false);
		new AsyncTask<String, Void, CommonResult>() {
			@Override
			protected CommonResult doInBackground(String... params) {
				// params[0] is the phone and params[1] the password, in the order passed to
				// execute.
				return InfoPersonalDAO.login(params[0], params[1]);
			}

			@Override
			protected void onPostExecute(CommonResult result) {
				loginButton.setEnabled(true);
				if (result.getErrorCode() == 0) {
					Toast.makeText(InfoPersonalLoginActivity.this, "登录成功", Toast.LENGTH_SHORT).show();
					// The broadcast reaches other screens, while RESULT_OK reaches the screen that
					// started this one.
					sendBroadcast(new Intent(HomeActivity.LOGIN_SUCCESS));
					setResult(RESULT_OK);
					finish();
				} else {
					// Network errors get a fixed text; any other failure shows the server's
					// description.
					Toast.makeText(InfoPersonalLoginActivity.this, result.getErrorCode() == DataAccessFacade.ERROR_NETWORK
							? "网络连接错误，请检查网络！" : result.getErrorDesc(), Toast.LENGTH_SHORT).show();
				}
			}
		}.execute(phone, password);
	}
}

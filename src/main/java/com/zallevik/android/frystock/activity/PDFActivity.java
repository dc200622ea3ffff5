/*
 * Shows a PDF downloaded from the address passed in the intent extras under "URL". onCreate builds
 * the views and then checks storage permission. Once permission is held, either at once or after
 * the grant callback, a background thread streams the response into a fixed-name file on external
 * storage. The finished path goes to mHandler as Message.obj, and the handler loads it into the
 * PDFView and hides the loading text when the pages are ready. A failure while downloading or
 * loading turns the loading text into a failure message.
 */
package com.zallevik.android.frystock.activity;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.joanzapata.pdfview.PDFView;
import com.joanzapata.pdfview.listener.OnLoadCompleteListener;
import com.zallevik.android.frystock.BaseActivity;
import com.zallevik.android.frystock.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

public class PDFActivity extends BaseActivity {
	/** 应用上下文 */
	private Context context;
	/** 文件名 */
	private String fileName = "";
	/** 文件存储目录 */
	private File file;
	private FileOutputStream output = null;
	private PDFView pdf;
	private TextView tv_loading;

	/** 从intent中获取的url  */
	private String urlString; 
	/**
	 * Request code passed to requestPermissions and matched again in onRequestPermissionsResult,
	 * so that answer is told apart from other permission requests.
	 */
	public static final int EXTERNAL_STORAGE_REQ_CODE = 10 ;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// initView sets the content view and starts the permission check and download; initState
		// then makes the status and navigation bars translucent.
		super.onCreate(savedInstanceState);
		initView();
		initState();

	}

	/**
	 * The translucent status and navigation flags exist from API 19 (KITKAT), so older devices
	 * skip them.
	 */
	private void initState() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
		}
	}
	/**
	 * Only READ_EXTERNAL_STORAGE is checked here. When it is already granted, download starts at
	 * once on a new thread, because network I/O on the main thread is refused by the platform.
	 */
	public void  requestPermission()
	{
		if ( ContextCompat.checkSelfPermission( this,
				Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED ) {
			//判断是否需要 向用户解释，为什么要申请该权限
			if (ActivityCompat.shouldShowRequestPermissionRationale(PDFActivity.this,
					Manifest.permission.READ_EXTERNAL_STORAGE)) {
				// After a denial the toast explains why, and the request below is made again.
				Toast.makeText(PDFActivity.this,"please give me the permission",Toast.LENGTH_SHORT).show();
			}
			// Read and write are asked for in one request, since a second request made while the
			// first dialog is open would not be granted.
			//读写权限
			ActivityCompat.requestPermissions(PDFActivity.this,new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE},EXTERNAL_STORAGE_REQ_CODE);
		}else{
			new Thread(new Runnable() {
				@Override
				public void run() {
					download();
				}
			}).start();
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		switch (requestCode) {
			case EXTERNAL_STORAGE_REQ_CODE: {
				// Only the first result is checked, which is READ_EXTERNAL_STORAGE by its place in
				// the request array. A denial starts no download and leaves the loading text as it
				// is.
				if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					new Thread(new Runnable() {
						@Override
						public void run() {
							download();
						}
					}).start();
				}
				break;
			}

			default:
				break;
		}
	}

	/**
	 * The intent must carry extras with a "URL" string, because getExtras() is used without a null
	 * check. requestPermission comes last so the views that the download path touches are already
	 * found.
	 */
	public void initView() {
		setContentView(R.layout.activity_pdf);
		Bundle bundle = getIntent().getExtras();
		urlString = bundle.getString("URL");
		Log.e("url", urlString);
		// A fixed name means each opened PDF replaces the previously downloaded one.
		fileName = "cache_Download.pdf";
		context = getApplicationContext();
		pdf = findViewById(R.id.pdfview);
		tv_loading = findViewById(R.id.pdf_Waiting);
		findViewById(R.id.im_fanhui).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		requestPermission();

	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * 下载文件
	 */
	private void download() {
		try {
			URL url = new URL(urlString);
			// 建立一个远程连接句柄，此时尚未真正连接
			URLConnection conn = url.openConnection();
			// 此处才真正建立与远程服务的连接
			InputStream is = conn.getInputStream();
			// 文件总大小
			int contentLength = conn.getContentLength();
			Log.e("TAG", "contentLength = " + contentLength);

			// 文件存储路径
			String dirName = Environment.getExternalStorageDirectory() + "/MyDownLoad/";
			 file = new File(dirName);
			// 文件夹不存在，创建文件夹
			if (!file.exists()) {
				file.mkdir();
			}

			String finishName = dirName + fileName;

				File file = new File(finishName);
				// Any earlier copy is removed before the new one is written under the same name.
				if (file.exists())

					file.delete();

			// 缓存大小
			byte[] bs = new byte[1024];
			// 每次读取到的数据数
			int len;
			OutputStream os = new FileOutputStream(finishName);
			// 通过循环写入文件
			while ((len = is.read(bs)) != -1) {
				os.write(bs, 0, len);
			}

			Log.e("TAG", "download-finish");

			os.close();
			is.close();
			// The handler receives the saved path through obj, and this is sent only after both
			// streams are closed.
			Message message = new Message();
			message.obj = finishName;
			mHandler.sendMessage(message);
		} catch (Exception e) {
			// Any failure is printed, and the loading text turns into the failure message.
			e.printStackTrace();
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					tv_loading.setText("文件加载失败");
				}
			});
		}
	}

	/**
	 * Created together with the activity on the main thread, so handleMessage runs there and may
	 * update views directly.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			String path = msg.obj.toString();
			try {
				pdf.fromFile(new File(path)) // all pages are displayed by default
				.showMinimap(true)
				.defaultPage(1) // 默认从第一页开始显示
				.showMinimap(true)
				.onLoad(new OnLoadCompleteListener() {
							@Override
							public void loadComplete(int nbPages) {
								// Called by the PDFView with the page count once the file is
								// parsed, and only then is the loading text removed.
								tv_loading.setVisibility(View.GONE);
							}
						})
						.load();

			} catch (Exception e) {
				e.printStackTrace();
				tv_loading.setText("文件加载失败");
			}
		}
	};
}

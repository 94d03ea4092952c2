/*
 * Lets the user pick one image from the device gallery, previews it, and on confirmation writes a
 * JPEG of at most about 1 MB to a file and returns that file's path to the caller. onCreate binds
 * the views and listeners, then init reads the photo type from the launching intent and opens the
 * gallery picker. The picker's answer arrives in onActivityResult, which turns it into a content
 * URI string in mPicPath; startPreviewPicChecked decodes that into mBitmap through getBitmap. The
 * confirm button compresses mBitmap and saves it, and every failure path ends in
 * showExceptionDialog, whose button closes the activity. Each method first offers its call to
 * $ledeIncementalChange and runs its own body only when that object is null or declines.
 */
package com.netease.pluginopenaccount.camera;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.netease.lede.bytecode.monitor.Monitor;
import com.netease.lede.bytecode.rewriter.TransformedDCSDK;
import com.netease.lede.patchbase.LedeIncementalChange;
import com.netease.pluginbasiclib.app.EVVILIXBaseActivity;
import com.netease.pluginbasiclib.common.util.ExternalStorageUtil;
import com.netease.pluginbasiclib.swipbackhelper.SwipeBackHelper;
import com.netease.pluginopenaccount.R;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class AlbumActivity extends EVVILIXBaseActivity implements View.OnClickListener {
	/**
	 * When set and its isNeedPatch accepts a method id, the call goes to accessDispatch instead of
	 * the method body; otherwise the body runs as written.
	 */
	static LedeIncementalChange $ledeIncementalChange;
	/**
	 * Only this request code is handled in onActivityResult; other codes with an OK result are
	 * ignored.
	 */
	private static final int PIC_REQUEST_CODE = 0;
	private ImageView mIvPreviewCheckedPic;
	private Button mBtnChoosePicAgain;
	private Button mBtnConfirmPic;
	/**
	 * Holds a content URI string, either the picker's own URI or the one MediaStore gives back
	 * after inserting a returned thumbnail bitmap.
	 */
	private String mPicPath;
	/**
	 * Stays null until a preview decode succeeds, and onConfirmClicked does nothing while it is
	 * null.
	 */
	private Bitmap mBitmap;

	/**
	 * Copied into both the output file name and the result extras so the caller can tell which
	 * photo this was; it stays 0 when the launching intent carries no extras.
	 */
	private int mPicType;

	/**
	 * Set in init, before the picker opens, because getBitmap reads through it when the picker's
	 * result comes back.
	 */
	private ContentResolver mContentResolver;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		if (!(($ledeIncementalChange != null) && $ledeIncementalChange.isNeedPatch(this, -641568046, new Object[]{savedInstanceState}))) {
			super.onCreate(savedInstanceState);
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
				SwipeBackHelper.getCurrentPage(this).setSwipeBackEnable(false).setNonConvertion(true);
			}
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
			setContentView(R.layout.activity_album);
			// Views must be bound before setListener attaches this activity to the buttons, and
			// init runs last because it opens the picker straight away.
			bindViews();
			setListener();
			init();
		} else {
			$ledeIncementalChange.accessDispatch(this, -641568046, new Object[]{savedInstanceState});
		}
	}

	protected void bindViews() {
		if (!(($ledeIncementalChange != null) && $ledeIncementalChange.isNeedPatch(this, -140302280, new Object[0]))) {
			mIvPreviewCheckedPic = (ImageView) findViewById(R.id.iv_picture_from_album);
			mBtnChoosePicAgain = (Button) findViewById(R.id.btn_choose_pic_again);
			mBtnConfirmPic = (Button) findViewById(R.id.btn_confirm_pic);
		} else {
			$ledeIncementalChange.accessDispatch(this, -140302280, new Object[0]);
		}
	}

	protected void setListener() {
		if (!(($ledeIncementalChange != null) && $ledeIncementalChange.isNeedPatch(this, 1031036093, new Object[0]))) {
			mBtnChoosePicAgain.setOnClickListener(this);
			mBtnConfirmPic.setOnClickListener(this);
		} else {
			$ledeIncementalChange.accessDispatch(this, 1031036093, new Object[0]);
		}
	}

	protected void init() {
		if (!(($ledeIncementalChange != null) && $ledeIncementalChange.isNeedPatch(this, 267248023, new Object[0]))) {
			Intent intent = getIntent();
			if ((intent != null) && (intent.getExtras() != null)) {
				// Falls back to the front-photo code when the extras exist but lack this key.
				mPicType = intent.getExtras().getInt("photo_request_type_key", CaptureActivity.PHOTO_REQUEST_CODE_FRONT);
			}

			mContentResolver = getContentResolver();
			showStorageToast(this);
			gotoAlum();
		} else {
			$ledeIncementalChange.accessDispatch(this, 267248023, new Object[0]);
		}
	}

	@Override
	@TransformedDCSDK
	public void onClick(View v) {
		// When the monitor reports the click as handled, no button logic runs and only the end
		// marker is sent.
		if (Monitor.onViewClick(v)) {
			Monitor.onViewClickEnd(null);
		} else {
			if (!(($ledeIncementalChange != null) && $ledeIncementalChange.isNeedPatch(this, -1912803358, new Object[]{v}))) {
				switch (v.getId()) {
					case R.id.btn_choose_pic_again:
						//返回一个已选择的错误码
						setResult(RESULT_CANCELED);
						if (mBitmap != null) {
							// The preview lets go of the bitmap first, so no redraw uses it recycled.
							mIvPreviewCheckedPic.setImageBitmap(null);
							mBitmap.recycle();
						}
						finish();
						break;
					case R.id.btn_confirm_pic:
						onConfirmClicked();
						break;
					default:
						break;
				}
			} else {
				$ledeIncementalChange.accessDispatch(this, -1912803358, new Object[]{v});
			}
			Monitor.onViewClickEnd(null);
		}
	}


	/**
	 * Redraws the bitmap onto an RGB_565 canvas of the same size, compresses it to JPEG, writes it
	 * out, and succeeds only if the file ends up non-empty.
	 */
	private void onConfirmClicked() {
		if (!(($ledeIncementalChange != null) && $ledeIncementalChange.isNeedPatch(this, -429104499, new Object[0]))) {
			if (null != mBitmap) {
				int mIntputWidth = mBitmap.getWidth();
				int mIntputHeight = mBitmap.getHeight();
				Rect rect = new Rect(0, 0, mIntputWidth, mIntputHeight);
				Bitmap output = Bitmap.createBitmap(mIntputWidth, mIntputHeight, Bitmap.Config.RGB_565);
				Canvas canvas = new Canvas(output);
				canvas.drawBitmap(mBitmap, null, rect, null);
				ByteArrayOutputStream mByteArrayOutputStream = new ByteArrayOutputStream();
				output.compress(Bitmap.CompressFormat.JPEG, 100, mByteArrayOutputStream);

				//上传的最大值 1MB
				int options = 100;
				// Quality drops in steps of 10 while the data exceeds 1,048,576 bytes, so there
				// are at most ten recompressions, the last at quality 0; for example, 1.5 MB at
				// 100 and 0.9 MB at 90 stops at quality 90.
				while ((mByteArrayOutputStream.toByteArray().length > 1024 * 1024) && (options > 0)) {
					mByteArrayOutputStream.reset();          //清空mByteArrayOutputStream
					options -= 10;                      //每次都减少10
					output.compress(Bitmap.CompressFormat.JPEG, options, mByteArrayOutputStream);
					//压缩options%，把压缩后的数据存放到mByteArrayOutputStream中
				}

				byte[] mPicData = mByteArrayOutputStream.toByteArray();
				// The file name depends on mPicType, so each photo type writes to its own name.
				File mPicRealFile = new File(CaptureFileHelper.getStorageDir(), CaptureFileHelper.getFileName(mPicType));
				OutputStream outputStream = null;
				BufferedOutputStream bufferedOutputStream = null;
				try {
					outputStream = new FileOutputStream(mPicRealFile);
					bufferedOutputStream = new BufferedOutputStream(outputStream);
					bufferedOutputStream.write(mPicData);

				} catch (FileNotFoundException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				} finally {
					//先刷新并关闭缓冲流，再关闭底层文件流
					if (null != bufferedOutputStream) {
						try {
							bufferedOutputStream.flush();
							bufferedOutputStream.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
					if (null != outputStream) {
						try {
							outputStream.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}

					// The length check sits in finally so it runs even after a write error; a
					// missing or empty file leads to the error dialog instead of a result.
					if (mPicRealFile.length() > 0) {
						Bundle mBundle = new Bundle();
						// The caller reads the saved file from these two extras, under the same
						// type key that init read.
						mBundle.putString("file_path_key", mPicRealFile.getPath());
						mBundle.putInt("photo_request_type_key", mPicType);
						Intent mIntent = new Intent();
						mIntent.putExtras(mBundle);
						setResult(RESULT_OK, mIntent);
						finish();
					} else {
						showExceptionDialog("\u4fdd\u5b58\u9009\u4e2d\u7684\u7167\u7247\u51fa\u4e86\u70b9\u95ee\u9898\uff0c\u8bf7\u9009\u62e9\u62cd\u7167\u4e0a\u4f20\u8eab\u4efd\u8bc1\u7167\u7247\uff01");
					}
				}
			}
		} else {
			$ledeIncementalChange.accessDispatch(this, -429104499, new Object[0]);
		}
	}

	/**
	 * Only storage states 1 to 3 produce a long toast naming the storage problem; any other state
	 * shows nothing, and the picker opens either way.
	 */
	private void showStorageToast(Activity activity) {
		if (!(($ledeIncementalChange != null) && $ledeIncementalChange.isNeedPatch(this, 479442786, new Object[]{activity}))) {
			int mExternalStorageState = ExternalStorageUtil.getExternalStorageState();
			switch (mExternalStorageState) {
				case 1:
					Monitor.showToast(Toast.makeText(activity, "Not enough space", Toast.LENGTH_LONG));
					break;
				case 2:
					Monitor.showToast(Toast.makeText(activity, "No storage card", Toast.LENGTH_LONG));
					break;
				case 3:
					Monitor.showToast(Toast.makeText(activity, "Preparing card", Toast.LENGTH_LONG));
					break;
				default:
					break;
			}
		} else {
			$ledeIncementalChange.accessDispatch(this, 479442786, new Object[]{activity});
		}
	}

	private void gotoAlum() {
		if (!(($ledeIncementalChange != null) && $ledeIncementalChange.isNeedPatch(this, 564156813, new Object[0]))) {
			try {
				// With no app able to handle the pick intent, the error dialog appears and closing
				// it finishes the activity.
				Intent mIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
				mIntent.setType("vnd.android.cursor.dir/image");
				startActivityForResult(mIntent, PIC_REQUEST_CODE);
			} catch (ActivityNotFoundException e) {
				showExceptionDialog("\u6253\u5f00\u76f8\u518c\u51fa\u95ee\u9898\u4e86\uff0c\u8bf7\u9009\u62e9\u62cd\u7167\u4e0a\u4f20\u8eab\u4efd\u8bc1\u7167\u7247\uff01");
			}
		} else {
			$ledeIncementalChange.accessDispatch(this, 564156813, new Object[0]);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (!(($ledeIncementalChange != null) && $ledeIncementalChange.isNeedPatch(this, 1257714799, new Object[]{requestCode, resultCode, data}))) {
			super.onActivityResult(requestCode, resultCode, data);
			// Any result other than OK, such as the user backing out of the picker, closes this
			// activity with no result set here.
			if (resultCode == RESULT_OK) {
				switch (requestCode) {
					//相册中选择照片
					case PIC_REQUEST_CODE:
						if (data != null) {
							// Most pickers return a URI; the else branch handles a result that
							// carries a bitmap under "data" in its extras instead.
							Uri mData = data.getData();
							if (mData != null) {
								mPicPath = mData.toString();
								startPreviewPicChecked();
							} else {
								if (data.getExtras() == null) {
									showExceptionDialog("\u76f8\u518c\u4e2d\u9009\u62e9\u7167\u7247\u51fa\u95ee\u9898\u4e86\uff0c\u8bf7\u9009\u62e9\u62cd\u7167\u4e0a\u4f20\u8eab\u4efd\u8bc1\u7167\u7247\uff01");
								} else {
									Bitmap mDescriptionPic = (Bitmap) data.getExtras().get("data");
									//插入到手机系统图库
									// insertImage gives null when there is no bitmap or the insert fails.
									String mInserted = MediaStore.Images.Media.insertImage(getContentResolver(), mDescriptionPic, null, null);
									if (mInserted == null) {
										showExceptionDialog("\u76f8\u518c\u4e2d\u9009\u62e9\u7167\u7247\u51fa\u95ee\u9898\u4e86\uff0c\u8bf7\u9009\u62e9\u62cd\u7167\u4e0a\u4f20\u8eab\u4efd\u8bc1\u7167\u7247\uff01");
									} else {
										// The inserted image's URI is used so that both branches
										// reach the preview through the same URI-based decode.
										Uri mUri = Uri.parse(mInserted);
										mPicPath = mUri.toString();
										startPreviewPicChecked();
									}
								}
							}
						} else {
							showExceptionDialog("\u76f8\u518c\u4e2d\u9009\u62e9\u7167\u7247\u51fa\u95ee\u9898\u4e86\uff0c\u8bf7\u9009\u62e9\u62cd\u7167\u4e0a\u4f20\u8eab\u4efd\u8bc1\u7167\u7247\uff01");
						}
						break;
					default:
						break;
				}
			} else {
				finish();
			}
		} else {
			$ledeIncementalChange.accessDispatch(this, 1257714799, new Object[]{requestCode, resultCode, data});
		}
	}

	/**
	 * 显示出错提示，确定后关闭页面
	 *
	 * @param message message
	 */
	private void showExceptionDialog(String message) {
		if (!(($ledeIncementalChange != null) && $ledeIncementalChange.isNeedPatch(this, -334513973, new Object[]{message}))) {
			// The dialog's single button finishes the activity, so each error shown through here
			// ends the screen.
			showAlertDialog("\u63d0\u793a\uff01", message, "\u786e\u5b9a", new DialogInterface.OnClickListener() {
				@Override
				@TransformedDCSDK
				public void onClick(DialogInterface dialog, int which) {
					Monitor.onDialogClick(dialog, which);

					// Inside this listener, this is the anonymous listener rather than the
					// activity, so that object is what gets passed to the dispatch check.
					if (!(($ledeIncementalChange != null) && $ledeIncementalChange.isNeedPatch(this, 2118725709, new Object[]{dialog, new Integer(which)}))) {
						finish();
					} else {
						$ledeIncementalChange.accessDispatch(this, 2118725709, new Object[]{dialog, new Integer(which)});
					}
					Monitor.onDialogClickEnd(null, 0);
				}
			});
		} else {
			$ledeIncementalChange.accessDispatch(this, -334513973, new Object[]{message});
		}
	}

	/**
	 * 预览相册选择返回的图片
	 */
	private void startPreviewPicChecked() {
		if (!(($ledeIncementalChange != null) && $ledeIncementalChange.isNeedPatch(this, -167472278, new Object[0]))) {
			// A null result covers an unreadable URI, an I/O failure, or data that does not decode
			// as an image.
			mBitmap = getBitmap(mPicPath);
			if (null == mBitmap) {
				showExceptionDialog("\u7167\u7247\u9884\u89c8\u51fa\u95ee\u9898\u4e86\uff0c\u8bf7\u9009\u62e9\u62cd\u7167\u4e0a\u4f20\u8eab\u4efd\u8bc1\u7167\u7247\uff01");
			} else {
				//显示预览图片
				mIvPreviewCheckedPic.setImageBitmap(mBitmap);
			}
		} else {
			$ledeIncementalChange.accessDispatch(this, -167472278, new Object[0]);
		}
	}

	private Bitmap getBitmap(String path) {
		if (!(($ledeIncementalChange != null) && $ledeIncementalChange.isNeedPatch(this, -1182154284, new Object[]{path}))) {
			// Decodes in two passes: a bounds-only pass to read the size, then a real decode with
			// a power-of-two sample size.
			Uri uri = Uri.parse(path);
			InputStream mInputStream;
			try {
				mInputStream = mContentResolver.openInputStream(uri);   //Uri读取文件
				BitmapFactory.Options mOptions = new BitmapFactory.Options();
				mOptions.inJustDecodeBounds = true;
				BitmapFactory.decodeStream(mInputStream, null, mOptions);
				// The stream is closed and reopened because the bounds pass has already consumed
				// it.
				if (mInputStream != null) {
					mInputStream.close();
				}

				//最大值
				int mMaximum = 1024;
				//超过最大值时按2的幂缩小采样
				int inSampleSize = 1;
				if ((mOptions.outHeight > mMaximum) || (mOptions.outWidth > mMaximum)) {
					// The exponent is the rounded log base one half of 1024 over the larger side;
					// for 3000 by 2000 that is about 1.55, rounded to 2, giving a sample size of 4
					// and a 750 by 500 decode, while a 1500-pixel side gives 1, so a sample size
					// of 2.
					inSampleSize = (int) Math.pow(2.0, (int) Math.round(Math.log(mMaximum / (double) Math.max(mOptions.outHeight, mOptions.outWidth)) / Math.log(0.5)));
				}

				BitmapFactory.Options mDecodeOptions = new BitmapFactory.Options();
				mDecodeOptions.inSampleSize = inSampleSize;
				mInputStream = mContentResolver.openInputStream(uri);
				Bitmap mPreviewBitmap = BitmapFactory.decodeStream(mInputStream, null, mDecodeOptions);
				if (mInputStream != null) {
					mInputStream.close();
				}
				return mPreviewBitmap;
			} catch (FileNotFoundException e) {
			} catch (IOException e) {
			}

			// Both caught exceptions end up here, so callers only ever see null on failure.
			return null;
		} else {
			return (Bitmap) $ledeIncementalChange.accessDispatch(this, -1182154284, new Object[]{path});
		}
	}
}

/*
 * Shows one partner's account-opening status as a compound view inflated from a layout, switching
 * among waiting, success and failure presentations. bindAccount reads the stored exchange account
 * for a partner id and picks a presentation from its status. The show* methods then set
 * visibility, icon, title and alert text from that cached account. From the failure state, a
 * firm-id dialog lets the user submit an earlier firm id, which requestOpenAccount sends to the
 * open-account service; on success the returned accounts are saved, the view is rebound and an
 * optional listener is told to refresh. Most methods first offer their call to the static
 * $ledeIncementalChange hook and skip their own body when that hook takes it.
 */
package com.netease.pluginopenaccount.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.netease.galaxy.Galaxy;
import com.netease.lede.bytecode.monitor.Monitor;
import com.netease.lede.bytecode.rewriter.TransformedDCSDK;
import com.netease.lede.patchbase.LedeIncementalChange;
import com.netease.evvilix.publicservice.NPMExchangeAccount;
import com.netease.pluginbasiclib.app.EVVILIXBaseActivity;
import com.netease.pluginbasiclib.common.json.JsonSerializer;
import com.netease.pluginbasiclib.http.response.NPMServiceResponse;
import com.netease.pluginbasiclib.http.service.NPMService;
import com.netease.pluginopenaccount.R;
import com.netease.pluginopenaccount.preference.AccountPreference;
import com.netease.pluginopenaccount.framework.PluginBundleManager;
import com.netease.pluginopenaccount.framework.PluginServiceRegistry;
import com.netease.pluginopenaccount.http.param.OpenAccountParam;
import com.netease.pluginopenaccount.http.param.PartnerAccount;
import com.netease.pluginopenaccount.http.response.OpenAccountResponse;
import com.netease.pluginopenaccount.service.OpenAccountService;

/**
 * Implements the click listener itself, so the three tappable children share one onClick that
 * tells them apart by view id.
 */
public class OpenAccountWaitingResultItem extends LinearLayout implements
		View.OnClickListener {
	/**
	 * Checked at the start of most methods. When it is set and isNeedPatch returns true for that
	 * method's id and arguments, accessDispatch runs instead and the method's own body is skipped,
	 * returning the dispatched value where the method has a result.
	 */
	static LedeIncementalChange $ledeIncementalChange;
	private ImageView statusIcon;
	private TextView partnerNameText;
	private LinearLayout accountLayout, statusLayout;
	private TextView firmIdText;
	private ImageView progressIcon;
	private TextView alertText;
	private LinearLayout errorOperateLayout;
	private Button inputAccountButton;
	private TextView kefuText;
	/**
	 * Set by bindAccount. The loading dialog, alert dialog and toast calls in requestOpenAccount
	 * and showServiceDialog go through it, so those paths need bindAccount to have run first.
	 */
	private EVVILIXBaseActivity activity;
	/**
	 * Snapshot read from AccountPreference in bindAccount. The show* methods read status text,
	 * error code and firm id from this field without re-reading the preference, so it stays stale
	 * until bindAccount runs again.
	 */
	private NPMExchangeAccount exchangeAccount;
	private String partnerId;
	/**
	 * Loaded lazily by startLoadingAnimation and reused by showWaitingState when it restarts the
	 * spinner.
	 */
	private Animation loadingAnimation;
	/**
	 * Optional; while null, a successful request rebinds the view without notifying anyone.
	 */
	private OnAutoRefreshListener onAutoRefreshListener;
	private TextView accountTipsText;
	/**
	 * Constructor context, used for resources, the animation, the firm-id dialog, the dial intent
	 * and the feedback bundle.
	 */
	private Context context;

	public OpenAccountWaitingResultItem(Context context) {
		this(context, null);
	}

	/**
	 * The layout must be inflated into this view before initViews, because findViewById only finds
	 * inflated children. bindListeners and startLoadingAnimation then rely on the fields that
	 * initViews filled.
	 */
	public OpenAccountWaitingResultItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		((LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
				R.layout.layout_open_account_waiting_result, this);
		initViews();
		bindListeners();
		startLoadingAnimation();
	}

	/**
	 * Caches the child views once; every later method assumes these fields are non-null, so a
	 * layout lacking any of these ids makes the first use throw.
	 */
	public void initViews() {
		if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this,
				-140302280, new Object[] {})) {
			$ledeIncementalChange.accessDispatch(this, -140302280,
					new Object[] {});
			return;
		}
		statusIcon = (ImageView) findViewById(R.id.iv_status);
		partnerNameText = (TextView) findViewById(R.id.tv_partner);
		accountLayout = (LinearLayout) findViewById(R.id.layout_account);
		statusLayout = (LinearLayout) findViewById(R.id.layout_status);
		firmIdText = (TextView) findViewById(R.id.tv_firmid);
		progressIcon = (ImageView) findViewById(R.id.iv_progress);
		alertText = (TextView) findViewById(R.id.tv_alert);
		errorOperateLayout = (LinearLayout) findViewById(R.id.layout_error_operate);
		inputAccountButton = (Button) findViewById(R.id.btn_input_account);
		kefuText = (TextView) findViewById(R.id.tv_kefu);
		accountTipsText = (TextView) findViewById(R.id.tv_account_tips);
	}

	public void bindListeners() {
		if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this,
				1031036093, new Object[] {})) {
			$ledeIncementalChange.accessDispatch(this, 1031036093,
					new Object[] {});
			return;
		}
		inputAccountButton.setOnClickListener(this);
		kefuText.setOnClickListener(this);
		accountTipsText.setOnClickListener(this);
	}

	public void startLoadingAnimation() {
		if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this,
				267248023, new Object[] {})) {
			$ledeIncementalChange.accessDispatch(this, 267248023,
					new Object[] {});
			return;
		}
		// Loads only on the first call, so repeated calls restart the same Animation instance.
		if (loadingAnimation == null) {
			loadingAnimation = AnimationUtils.loadAnimation(context,
					R.anim.loading_anim);
		}
		progressIcon.startAnimation(loadingAnimation);
	}

	/**
	 * Must run before any show* method, since they read the partnerId and exchangeAccount set
	 * here. With no stored account, the waiting state is shown. Status -1 selects failure, 2 to 4
	 * select success, and every other value, including 0, 1 and -999, selects waiting; for
	 * example, a stored status of 3 shows the firm id in the success layout.
	 */
	public void bindAccount(EVVILIXBaseActivity activity, String partnerId) {
		if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this,
				-1757155720, new Object[] { activity, partnerId })) {
			$ledeIncementalChange.accessDispatch(this, -1757155720, new Object[] {
					activity, partnerId });
			return;
		}
		this.activity = activity;
		this.partnerId = partnerId;
		this.exchangeAccount = AccountPreference.getInstance()
				.getExchangeAccount(partnerId);
		if (exchangeAccount == null) {
			showWaitingState();
		} else {
			switch (this.exchangeAccount.getStatus()) {
			case -1:
				this.showFailState();
				break;
			case 0:
				this.showWaitingState();
				break;
			case 1:
				this.showWaitingState();
				break;
			case 2:
				this.showSuccessState();
				break;
			case 3:
				this.showSuccessState();
				break;
			case 4:
				this.showSuccessState();
				break;
			case -999:
				this.showWaitingState();
				break;
			default:
				this.showWaitingState();
				break;
			}
		}
	}

	/**
	 * Hides the account and error areas. The spinner runs only when a stored account exists with
	 * error code 0; otherwise it is stopped and hidden, so a missing account shows a static alert
	 * icon.
	 */
	public void showWaitingState() {
		if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this,
				-300893921, new Object[] {})) {
			$ledeIncementalChange.accessDispatch(this, -300893921,
					new Object[] {});
			return;
		}
		this.accountLayout.setVisibility(View.GONE);
		this.errorOperateLayout.setVisibility(View.GONE);
		if (exchangeAccount != null
				&& exchangeAccount.getErrorCode() == 0) {
			// Starting only when no animation is attached avoids restarting a spinner that is
			// already turning when the view is rebound repeatedly.
			if (this.progressIcon.getAnimation() == null) {
				this.progressIcon.startAnimation(loadingAnimation);
			}
			this.progressIcon.setVisibility(View.VISIBLE);
		} else {
			if (this.progressIcon.getAnimation() != null) {
				this.progressIcon.clearAnimation();
			}
			this.progressIcon.setVisibility(View.GONE);
		}

		this.statusIcon.setImageResource(R.drawable.icon_open_account_alert);
		this.partnerNameText.setText(String.format(context.getResources()
				.getString(R.string.open_account_waiting_wait_title),
				getPartnerName(partnerId)));
		// With no stored account, the alert text keeps whatever it showed before; otherwise,
		// literal backslash-n sequences in the stored message become real line breaks.
		if (exchangeAccount != null) {
			alertText.setText(exchangeAccount.getErrorMsg().replace("\\n", "\n"));
		}
	}

	/**
	 * Expects a non-null exchangeAccount, since bindAccount calls it only for statuses 2 to 4 of a
	 * stored account. Both the account and status rows get left gravity, and the stored message is
	 * shown without the line-break conversion done in the waiting state.
	 */
	public void showSuccessState() {
		if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this,
				807771783, new Object[] {})) {
			$ledeIncementalChange.accessDispatch(this, 807771783,
					new Object[] {});
			return;
		}
		this.accountLayout.setVisibility(View.VISIBLE);
		this.accountLayout.setGravity(Gravity.LEFT);
		this.errorOperateLayout.setVisibility(View.GONE);
		if (this.progressIcon.getAnimation() != null) {
			this.progressIcon.clearAnimation();
		}
		this.statusLayout.setGravity(Gravity.LEFT);

		this.progressIcon.setVisibility(View.GONE);

		this.statusIcon
				.setImageResource(R.drawable.icon_open_account_success);
		this.partnerNameText.setText(String.format(context.getResources()
				.getString(R.string.open_account_waiting_success_title),
				getPartnerName(partnerId)));
		this.alertText.setText(exchangeAccount.getErrorMsg());
		this.firmIdText.setText(exchangeAccount.getFirmId());
	}

	/**
	 * Expects a non-null exchangeAccount; it is reached from bindAccount on status -1 and from the
	 * firm-id dialog's positive button.
	 */
	public void showFailState() {
		if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this,
				128713288, new Object[] {})) {
			$ledeIncementalChange.accessDispatch(this, 128713288,
					new Object[] {});
			return;
		}
		this.accountLayout.setVisibility(View.GONE);
		// 仅上金所（错误码 488、489 除外）展示错误操作区
		if ("sge".equals(this.partnerId)
				&& (exchangeAccount.getErrorCode() != 488
				&& exchangeAccount.getErrorCode() != 489)) {
			// For example, partner sge with error code 500 shows the error operation area, while
			// sge with code 488, or partner njs with any code, keeps it hidden.
			this.errorOperateLayout.setVisibility(View.VISIBLE);
		} else {
			this.errorOperateLayout.setVisibility(View.GONE);
		}
		if (this.progressIcon.getAnimation() != null) {
			this.progressIcon.clearAnimation();
		}
		this.progressIcon.setVisibility(View.GONE);

		this.statusIcon.setImageResource(R.drawable.icon_open_account_fail);
		this.partnerNameText.setText(String.format(context.getResources()
				.getString(R.string.open_account_waiting_fail_title),
				getPartnerName(partnerId)));
		// The stored error message is inserted into the failure alert template instead of being
		// shown on its own.
		this.alertText.setText(String.format(context.getResources().getString(
				R.string.open_account_waiting_fail_alert),
				exchangeAccount.getErrorMsg()));
	}

	/**
	 * Reached only from onClick for btn_input_account.
	 */
	private void onInputAccountClicked() {
		if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this,
				-1245155576, new Object[] {})) {
			$ledeIncementalChange.accessDispatch(this, -1245155576,
					new Object[] {});
			return;
		}
		showFirmIdDialog();
	}

	/**
	 * Builds a new dialog on every call from a shared input layout, reusing its password field for
	 * the firm id and hiding its forgot-password link. Showing and dismissing go through Monitor
	 * rather than through direct dialog calls.
	 */
	private void showFirmIdDialog() {
		if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this,
				1230807264, new Object[] {})) {
			$ledeIncementalChange.accessDispatch(this, 1230807264,
					new Object[] {});
			return;
		}
		final Dialog dialog = new Dialog(context, R.style.CustomDialog);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		View layoutView = LayoutInflater.from(context).inflate(
				R.layout.dialog_sge_get_input, null);
		((TextView) layoutView.findViewById(R.id.tv_title))
				.setText(R.string.open_sge_please_enter_previous_firmid);
		layoutView.findViewById(R.id.tv_forget_pwd).setVisibility(View.GONE);
		final EditText text = ((EditText) layoutView
				.findViewById(R.id.edit_password));
		text.setHint(R.string.open_sge_previous_firmid);
		final TextView warningText = (TextView) layoutView
				.findViewById(R.id.open_sge_previous_id_input_error_warning);

		layoutView.findViewById(R.id.positiveButton).setOnClickListener(
				new View.OnClickListener() {

					@Override
					@TransformedDCSDK
					public void onClick(View v) {
						if (Monitor.onViewClick(v)) {
							Monitor.onViewClickEnd(null);
							return;
						}
						if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1912803358, new Object[]{v})) {
							$ledeIncementalChange.accessDispatch(this, -1912803358, new Object[]{v});
							Monitor.onViewClickEnd(null);
							return;
						}
						// The positive button only closes the dialog and redraws the failure
						// state; it sends nothing.
						Monitor.dismissDialog(dialog);
						showFailState();
						Monitor.onViewClickEnd(null);
					}

				});

		layoutView.findViewById(R.id.negativeButton).setOnClickListener(
				new View.OnClickListener() {

					@Override
					@TransformedDCSDK
					public void onClick(View v) {
						if (Monitor.onViewClick(v)) {
							Monitor.onViewClickEnd(null);
							return;
						}
						if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1912803358, new Object[]{v})) {
							$ledeIncementalChange.accessDispatch(this, -1912803358, new Object[]{v});
							Monitor.onViewClickEnd(null);
							return;
						}
						// Accepts only trimmed lengths of 10 to 12 inclusive. A 9-character entry
						// shows the warning and keeps the dialog open. The trimmed text is what
						// gets sent, so " 1234567890 " is sent as "1234567890".
						String firmId = text.getText().toString().trim();
						if (firmId.length() >= 10 && firmId.length() <= 12) {
							warningText.setVisibility(View.INVISIBLE);
							// The dialog closes before the request starts, so a failed request
							// reports through a toast or the service dialog, not through this
							// input dialog.
							Monitor.dismissDialog(dialog);
							if (!text.getText().toString().equals("")) {
								requestOpenAccount(firmId);
							}
						} else {
							// Out-of-range input keeps the dialog open with the warning visible;
							// only a later valid entry hides the warning again.
							warningText.setVisibility(View.VISIBLE);
						}
						Monitor.onViewClickEnd(null);
					}
				});

		layoutView.findViewById(R.id.question).setOnClickListener(
				new View.OnClickListener() {

					@Override
					@TransformedDCSDK
					public void onClick(View v) {
						if (Monitor.onViewClick(v)) {
							Monitor.onViewClickEnd(null);
							return;
						}
						if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1912803358, new Object[]{v})) {
							$ledeIncementalChange.accessDispatch(this, -1912803358, new Object[]{v});
							Monitor.onViewClickEnd(null);
							return;
						}
						// Opens the service dialog with a fixed message without closing the input
						// dialog.
						showServiceDialog(getResources().getString(
								R.string.open_sge_you_have_opened_sge));
						Monitor.onViewClickEnd(null);
					}
				});

		dialog.setContentView(layoutView);
		// Cancelable, so the back key closes the dialog without submitting.
		dialog.setCancelable(true);
		Monitor.showDialog(dialog);
	}

	/**
	 * Always requests for partner sge, whatever partnerId this view is bound to. It shows a
	 * loading dialog that handleResponse dismisses first on both the success and the failure path.
	 */
	private void requestOpenAccount(String firmId) {
		if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this,
				1756768722, new Object[] { firmId })) {
			$ledeIncementalChange.accessDispatch(this, 1756768722, new Object[] {
					firmId });
			return;
		}
		OpenAccountParam openAccountParam = new OpenAccountParam();
		openAccountParam.partnerIds = "sge";
		openAccountParam.firmId = firmId;
		activity.showLoadingDialog(activity, R.string.commen_loading);
		OpenAccountService.getInstance().openAccount(
				openAccountParam,
				new NPMService.NPMHttpServiceListener<OpenAccountResponse>() {

					@Override
					public void onServiceHttpRequestComplete(
							final NPMServiceResponse response) {
						if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -335267509, new Object[]{response})) {
							$ledeIncementalChange.accessDispatch(this, -335267509, new Object[]{response});
							return;
						}
						// Casts the generic response, relying on the service to deliver an
						// OpenAccountResponse for this request.
						handleResponse((OpenAccountResponse) response);
					}

					public void handleResponse(final OpenAccountResponse response) {
						if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 884284292, new Object[]{response})) {
							$ledeIncementalChange.accessDispatch(this, 884284292, new Object[]{response});
							return;
						}
						activity.dismissLoadingDialog();
						if (response.isSuccess()) {
							if (response.getRet() != null) {
								// Each returned PartnerAccount becomes an NPMExchangeAccount by
								// serializing it to JSON and deserializing into the target class,
								// so fields map by their JSON names; then it is saved. A null list
								// saves nothing.
								for (PartnerAccount partnerAccount : response.getRet()) {
									AccountPreference.getInstance()
											.saveExchangeAccount(
													(NPMExchangeAccount) JsonSerializer.getInstance().deserialize(
															JsonSerializer.getInstance().serialize(partnerAccount),
															NPMExchangeAccount.class));
								}
							}
							// Rebinding re-reads the preference for this view's own partnerId, so
							// the newly saved data appears only if the response included that
							// partner. The listener is called afterwards, so it sees the updated
							// state.
							bindAccount(activity, partnerId);
							if (onAutoRefreshListener != null) {
								onAutoRefreshListener.onAutoRefresh();
							}
						} else {
							final String msg = response.getRetDesc();
							// Return code 467 gets a short toast; every other failure opens the
							// service dialog with the server's description.
							if (response.getRetCode() == 467) {
								Monitor.showToast(Toast.makeText(activity, msg, Toast.LENGTH_SHORT));
							} else {
								showServiceDialog(msg);
							}
						}
					}
				});
	}

	/**
	 * Shows the message in the activity's alert dialog with two buttons: a call-service button
	 * that opens the feedback bundle, and an acknowledge button that only records the click.
	 */
	private void showServiceDialog(String msg) {
		if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this,
				800748358, new Object[] { msg })) {
			$ledeIncementalChange.accessDispatch(this, 800748358, new Object[] {
					msg });
			return;
		}
		activity.showAlertDialog(
				"",
				msg,
				getResources().getString(R.string.call_service_tel),
				new DialogInterface.OnClickListener() {

					@Override
					@TransformedDCSDK
					public void onClick(DialogInterface dialog, int which) {
						Monitor.onDialogClick(dialog, which);
						if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 2118725709, new Object[]{dialog, new Integer(which)})) {
							$ledeIncementalChange.accessDispatch(this, 2118725709, new Object[]{dialog, new Integer(which)});
							Monitor.onDialogClickEnd(null, 0);
							return;
						}
						openTransferFeedback();
						Monitor.onDialogClickEnd(null, 0);
					}
				},
				getResources().getString(R.string.i_know),
				new DialogInterface.OnClickListener() {

					@Override
					@TransformedDCSDK
					public void onClick(DialogInterface dialog, int which) {
						Monitor.onDialogClick(dialog, which);
						Monitor.onDialogClickEnd(null, 0);
					}
				});
	}

	@Override
	@TransformedDCSDK
	public void onClick(View v) {
		if (Monitor.onViewClick(v)) {
			Monitor.onViewClickEnd(null);
			return;
		}
		if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1912803358, new Object[]{v})) {
			$ledeIncementalChange.accessDispatch(this, -1912803358, new Object[]{v});
			Monitor.onViewClickEnd(null);
			return;
		}
		switch (v.getId()) {
			case R.id.btn_input_account:
				onInputAccountClicked();
				break;
			case R.id.tv_kefu:
				{
					// The dialed number comes from service_tel_num_sge for every partner; only njs
					// and sge also log an event.
					if ("njs".equals(partnerId)) {
						Galaxy.doEvent("OPEN_ACCOUNT", "客服电话");
					} else if ("sge".equals(partnerId)) {
						Galaxy.doEvent("OPEN_ACCOUNT_SGE", "客服电话");
					}
					Intent intent = new Intent(
							Intent.ACTION_DIAL,
							Uri.parse("tel:"
									+ getResources().getString(
											R.string.service_tel_num_sge)));
					// Starting an activity from a context that is not an Activity requires
					// NEW_TASK, and this context is whatever was passed to the constructor.
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(intent);
				}
				break;
			case R.id.tv_account_tips:
				{
					// Opens the help page through the UI bus service. The bundle repeats the URL
					// under WebViewLoadUrl and turns sharing off.
					Bundle mBundle = new Bundle();
					String url = "http://finance.example/help/wapdetail/sgeopenacc?expandedItem=SGE_ACC_CANCEL_REOPEN";
					mBundle.putString("WebViewLoadUrl", url);
					mBundle.putString("news_contents", "");
					mBundle.putString("news_title", "");
					mBundle.putBoolean("news_share", false);
					mBundle.putString("news_share_title", "");
					PluginServiceRegistry.getUIBusService().openUri(url, mBundle);
				}
				break;
		}
		Monitor.onViewClickEnd(null);
	}

	/**
	 * Logs a feedback event, then starts the feedback bundle with the FAQ hidden and a referer
	 * tag. A null return from loadAndStartBundle is treated as a load failure and shows an error
	 * toast.
	 */
	private void openTransferFeedback() {
		if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this,
				-498808145, new Object[] {})) {
			$ledeIncementalChange.accessDispatch(this, -498808145,
					new Object[] {});
			return;
		}
		Galaxy.doEvent("FEEDBACK", "上金所开户交易账号转移弹窗");
		Bundle bundle = new Bundle();
		bundle.putBoolean("data_show_faq", false);
		bundle.putString("data_referer", "上金所开户");
		if (PluginBundleManager
				.loadAndStartBundle(
						context,
						"com.common.ntesfeedback",
						true, bundle) == null) {
			Monitor.showToast(Toast.makeText(context, R.string.load_bundle_error,
					Toast.LENGTH_SHORT));
		}
	}

	public OnAutoRefreshListener getOnAutoRefreshListener() {
		if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this,
				-920013101, new Object[] {})) {
			return (OnAutoRefreshListener) $ledeIncementalChange.accessDispatch(
					this, -920013101, new Object[] {});
		}
		return onAutoRefreshListener;
	}

	public void setOnAutoRefreshListener(
			OnAutoRefreshListener onAutoRefreshListener) {
		if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this,
				-746250101, new Object[] { onAutoRefreshListener })) {
			$ledeIncementalChange.accessDispatch(this, -746250101, new Object[] {
					onAutoRefreshListener });
			return;
		}
		this.onAutoRefreshListener = onAutoRefreshListener;
	}
	
	/**
	 * Prefers the partner description stored with the exchange account. Without a stored account,
	 * it falls back to fixed display names for njs, sge and pmec, and any other id yields an empty
	 * name. It reads the preference again instead of using the exchangeAccount field.
	 */
	private String getPartnerName(String partnerId) {
		if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this,
				1675785178, new Object[] { partnerId })) {
			return (String) $ledeIncementalChange.accessDispatch(this, 1675785178,
					new Object[] { partnerId });
		}
		String partnerName = "";
		NPMExchangeAccount exchangeAccount = AccountPreference.getInstance()
				.getExchangeAccount(partnerId);
		if (exchangeAccount == null) {
			if ("njs".equals(partnerId)) {
				partnerName = "南方稀贵金属交易所";
			} else if ("sge".equals(partnerId)) {
				partnerName = "上海黄金交易所";
			} else if ("pmec".equals(partnerId)) {
				partnerName = "广东省贵金属交易中心";
			}
		} else {
			partnerName = exchangeAccount.getPartnerDesc();
		}
		return partnerName;
	}

	/**
	 * Called after a successful open-account request has saved the results and rebound this view.
	 */
	public static interface OnAutoRefreshListener {
		public void onAutoRefresh();
	}

}

/*
 * Sets up a backup of a newly created blockchain wallet key. On load it posts a wallet-creation
 * request, and the response (a CreateKeyVo) supplies the private key shown on screen and the
 * backup agreement text. A single TextWatcher copies both password fields into string fields after
 * every edit. save reads those strings and requires that the password mixes at least two character
 * classes, that the two entries match and that the agree toggle is selected. It then posts the key
 * with the password. A backup response or a child result of 1 ends the screen with result 1.
 */
package com.melvotix.melvotix.module.me.ui.wallet;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.melvotix.melvotix.R;
import com.melvotix.melvotix.basic.CommonPresenter;
import com.melvotix.melvotix.module.me.vo.CreateKeyVo;
import com.melvotix.melvotix.util.CopyUtil;
import com.melvotix.melvotix.util.HeadRequestParams;
import com.melvotix.melvotix.util.RequestParams;
import com.easyder.wrapper.base.view.WrapperStatusActivity;
import com.easyder.wrapper.core.model.BaseVo;
import com.easyder.wrapper.core.network.ResponseInfo;

import java.util.regex.Pattern;

import me.winds.widget.usage.TitleView;

/**
 * 描述：备份私钥
 */
public class PrivateKeyBackupActivity extends WrapperStatusActivity<CommonPresenter> {

    @BindView(R.id.et_input_pwd)
    EditText etInputPwd;
    @BindView(R.id.et_input_r_pwd)
    EditText etInputRPwd;
    @BindView(R.id.iv_open_pwd)
    ImageView ivOpenPwd;
    @BindView(R.id.iv_open_r_pwd)
    ImageView ivOpenRPwd;
    @BindView(R.id.iv_open_agree)
    ImageView ivOpenAgree;
    @BindView(R.id.tv_save)
    TextView tvSave;
    @BindView(R.id.et_input_private_key)
    TextView tvInputPrivateKey;

    /**
     * Cached text of the two password fields, refreshed by isClick after each edit; save compares
     * these strings rather than reading the views.
     */
    private String etInputPwdStr = "";
    private String etInputRPwdStr = "";
    /**
     * Holds the creation response; stays null until it arrives, and while null both the agreement
     * link and save silently do nothing.
     */
    private CreateKeyVo createKeyVo;

    public static Intent getIntent(Context context) {
        return new Intent(context, PrivateKeyBackupActivity.class);
    }

    @Override
    protected int getViewLayout() {
        return R.layout.activity_private_key_backup;
    }

    @Override
    protected void initView(Bundle savedInstanceState, TitleView titleView, Intent intent) {
        super.initView(savedInstanceState, titleView, intent);
        titleView.setTitle(getString(R.string.s_private_backup));
        // One watcher serves both fields, so an edit in either one refreshes both cached strings;
        // only afterTextChanged does any work.
        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                isClick();
            }
        };

        etInputPwd.addTextChangedListener(textWatcher);
        etInputRPwd.addTextChangedListener(textWatcher);
    }

    @Override
    protected void loadData(Bundle savedInstanceState, Intent intent) {
        // The key is requested here, so the screen has nothing to copy or back up until the
        // creation response comes back.
        getData();
    }

    @Override
    public void showContentView(String url, BaseVo dataVo) {
        super.showContentView(url, dataVo);
        // Responses are told apart by URL substring. The wallet-creation response fills in the
        // key, and a backup response opens the success screen, tells the caller (result code 1) and
        // closes this one.
        if (url.contains("api/blockchain/bc_create_origin_wallet")) {
            // The cast holds because getData asks for this URL to be parsed as CreateKeyVo.
            setData((CreateKeyVo) dataVo);
        } else if (url.contains("api/blockchain/bc_backup_privatekey")) {
            // The success screen is started before this one finishes, so it takes this screen's
            // place in the back stack.
            startActivityForResult(OpenSuccessActivity.getIntent(mActivity), 1);
            setResult(1);
            finish();
        }
    }

    @Override
    public void onError(ResponseInfo responseInfo) {
        super.onError(responseInfo);
        // Null responses and empty URLs are ignored; only a failed backup gets the extra toast,
        // while a failed creation shows only what the base class does.
        if (responseInfo != null && !TextUtils.isEmpty(responseInfo.getUrl())) {
            if (responseInfo.getUrl().contains("api/blockchain/bc_backup_privatekey")) {
                showToast("备份失败");
            }
        }
    }

    @OnClick({R.id.iv_open_pwd, R.id.iv_open_r_pwd, R.id.iv_open_agree, R.id.tv_save, R.id.et_input_private_key, R.id.tv_agreement})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.et_input_private_key:
                // Tapping the key text copies the key shown, which is empty until the creation
                // response has filled it in.
                CopyUtil.copyString(tvInputPrivateKey.getText().toString());
                break;
            case R.id.tv_agreement:
                // The agreement comes with the creation response.
                if (createKeyVo != null) {
                    startActivity(GeneralAgreementActivity.getIntent(mActivity, GeneralAgreementActivity.TYPE_KEY, createKeyVo.backup_agreement));
                }
                break;
            case R.id.iv_open_pwd:
                looPwd();
                break;
            case R.id.iv_open_r_pwd:
                looRPwd();
                break;
            case R.id.iv_open_agree:
                // The agree checkbox is just this ImageView's selected state, which save reads.
                ivOpenAgree.setSelected(!ivOpenAgree.isSelected());
                break;
            case R.id.tv_save:
                save();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code is not checked: any child that returns 1 passes result 1 on and closes
        // this screen.
        if (resultCode == 1) {
            setResult(1);
            finish();
        }
    }

    /**
     * Despite its name this only snapshots both fields' text; nothing is enabled or disabled here.
     */
    private void isClick() {
        etInputPwdStr = etInputPwd.getText().toString();
        etInputRPwdStr = etInputRPwd.getText().toString();
    }

    private void looPwd() {
        // The eye icon's selected state records whether the password is visible. Hiding restores
        // text class plus password variation, while showing sets the visible-password variation
        // alone.
        if (ivOpenPwd.isSelected()) {
            etInputPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);//隐藏密码
            ivOpenPwd.setSelected(false);
        } else {
            etInputPwd.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);//显示密码
            ivOpenPwd.setSelected(true);
        }
    }

    /**
     * Same toggle as looPwd, applied to the confirmation field and its icon.
     */
    private void looRPwd() {
        if (ivOpenRPwd.isSelected()) {
            etInputRPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);//隐藏密码
            ivOpenRPwd.setSelected(false);
        } else {
            etInputRPwd.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);//显示密码
            ivOpenRPwd.setSelected(true);
        }
    }

    //创建生成平台后台密钥
    private void getData() {
        // Only the header parameters and an empty body are sent; the reply reaches
        // showContentView, which matches it by URL.
        presenter.postData("api/blockchain/bc_create_origin_wallet", new HeadRequestParams().get(), new RequestParams().get(), CreateKeyVo.class);
    }

    private void setData(CreateKeyVo createKeyVo) {
        this.createKeyVo = createKeyVo;
        tvInputPrivateKey.setText(createKeyVo.private_key);
    }

    //备份
    private void save() {
        // Checks run in order and stop at the first failure: strength, match, agreement, then the
        // key's presence. Example: "abc123" scores 2 and passes the strength check, but "abcdef"
        // scores 1 and gets the strength toast. An empty field scores 0.
        if (specialCharacters(etInputPwdStr) < 2) {
            showToast(getString(R.string.s_c_pwd));
        } else if (!etInputPwdStr.equals(etInputRPwdStr)) {
            showToast(getString(R.string.s_i_pwd));
        } else if (!ivOpenAgree.isSelected()) {
            showToast("请阅读并同意《区块链系统备份私钥协议》");
        } else if (createKeyVo != null) {
            // The password is sent as help_word, together with the key from the create response,
            // once it has arrived.
            presenter.postData("api/blockchain/bc_backup_privatekey", new HeadRequestParams().get(), new RequestParams()
                    .put("private_key", createKeyVo.private_key).put("help_word", etInputPwdStr).get(), BaseVo.class);
        }
    }

    /**
     * Counts how many of three classes appear in pwd (ASCII digits, ASCII letters, the punctuation
     * set below), giving 0 to 3. Example: "Ab1!" gives 3. Characters outside all three sets, such
     * as a space, add nothing.
     */
    private int specialCharacters(String pwd) {
        int number = 0;
        boolean isNumber = false, isEnglish = false, isCharacter = false;
        for (int i = 0; i < pwd.length(); i++) {
            // Each one-character substring is matched whole against a single-character class, so
            // one character can set at most one flag.
            String character = pwd.substring(i, i + 1);
            //判断字符串中是否包含数字
            if (character.matches("[0-9]") && !isNumber) {
                isNumber = true;
            }
            //判断字符串中是否包含字母
            Pattern.compile("\"[a-zA-z]\"");
            if (character.matches("[a-zA-Z]") && !isEnglish) {
                isEnglish = true;
            }
            //判断字符串中是否包含标点、特殊字符
            if (character.matches("[`~!@#$%^&*()_\\-\\+=\\}\\];:'\"\\|,\\./<>\\[\\{\\\\]") && !isCharacter) {
                isCharacter = true;
            }
        }
        // Each flag adds one no matter how many characters of that class appeared, so "111111"
        // scores only 1.
        if (isNumber) {
            number++;
        }
        if (isCharacter) {
            number++;
        }
        if (isEnglish) {
            number++;
        }
        return number;
    }

}

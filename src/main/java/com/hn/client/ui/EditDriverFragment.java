/*
 * Edit screen for one driver: it fills the name and phone fields from the Contact passed in its
 * arguments, checks the entered name and password pair on confirm, and sends the update through
 * DriverApi. While the request runs, a non-cancelable progress dialog is shown. The outcome comes
 * back through EditDriverCallback on the UI thread, where handleSubmitResult or handleError
 * dismisses the dialog. A success code closes the screen, shows a toast and posts an event through
 * AppSession.
 */
package com.hn.client.ui;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.hn.app.UIFragment;
import android.app.ProgressDialog;
import com.hn.app.event.AppSession;
import com.hn.client.logistics.R;
import com.hn.client.model.Contact;
import com.hn.client.api2.ApiError;
import com.hn.client.api2.Result;
import com.hn.client.api.DriverApi;
import com.hn.client.util.NetworkUtils;
import com.hn.client.util.ToastUtils;
import com.hn.util.StringUtils;
import com.hn.view.inject.ViewInject;
import com.hn.view.inject.ViewInjector;

public class EditDriverFragment extends UIFragment implements TextWatcher, View.OnClickListener
{
    /**
     * Created lazily on the first submit and then reused, so it stays null if nothing was ever
     * submitted.
     */
    private ProgressDialog progressDialog = null;
    /**
     * Set in onViewCreated from the arguments. Its contact id is the id sent with the update.
     */
    Contact driver;
	
    @ViewInject(id = R.id.main_btn_back)
    private View backButton;
    
    @ViewInject(id = R.id.et_pn, required = false)
	private EditText phoneEdit ;
    
    @ViewInject(id = R.id.et_name, required = false)
	private EditText nameEdit ;
		
    @ViewInject(id = R.id.et_pw, required = false)
	private EditText passwordEdit ;
    
    @ViewInject(id = R.id.et_confirm_pw, required = false)
	private EditText confirmPasswordEdit ;
    
    @ViewInject(id = R.id.btn_confirm)
    private View confirmButton;
    
    
    @Override
    public void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
    }
    
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) 
    {
        return inflater.inflate(R.layout.activity_edit_driver, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) 
    {
        // Injection must run before the fields are read below.
        new ViewInjector(this).inject(this);
        
        // The fragment must be created with arguments holding a serialized Contact under
        // "driver_info"; otherwise the next line fails.
        this.driver = (Contact)this.getArguments().getSerializable("driver_info");
        this.phoneEdit.setText(this.driver.getPhone());
        this.nameEdit.setText(this.driver.getName());
    }
    
    
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) 
    {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) 
    {
    }

    @Override
    public void afterTextChanged(Editable s) 
    {
    }  

    /**
     * Dispatches by view identity against the injected buttons, and any other view is ignored.
     */
    @Override
	public void onClick(View v)
    {
		if(v == this.confirmButton)
		{
			this.submitEdit();
		}
		else if(v == this.backButton)
		{
			this.goBack();
		}
	}
   
    
    private ProgressDialog getProgressDialog()
    {
        if (this.progressDialog == null) {
            this.progressDialog = new ProgressDialog(this.getHostContext());
        }
        return this.progressDialog;
    }

    /**
     * Does nothing when no dialog has been created yet, so an error before any submit does not
     * fail here.
     */
    private void dismissProgress()
    {
        if (this.progressDialog != null) {
            this.progressDialog.dismiss();
        }
    }

    private void submitEdit()
    {
        // Stops before any input is read when the network check fails.
        if (!NetworkUtils.checkNetwork(this.getHostContext())) {
            return;
        }

        String name = this.nameEdit.getText().toString();
        String phone = this.phoneEdit.getText().toString();
        String newPassword = this.passwordEdit.getText().toString();
        String confirmPassword = this.confirmPasswordEdit.getText().toString();

        // Validation reports only its first failing rule as a toast.
        if(!this.validateInput(name, newPassword, confirmPassword))
        {
        	return;
        }
        
        // The contact id, not the phone, is sent as the driver id.
        this.submitToServer(this.driver.getContactId(), name, newPassword);
    }
    
    
    /**
     * Checks run in order: empty name, then empty password, then a password mismatch. For example,
     * name "A", password "x" and confirm "y" pass the first two checks and fail the third with its
     * toast. Because an empty password is rejected, every edit must set a password.
     */
    private boolean validateInput(String name, String password, String confirmPassword) 
    {
        if (StringUtils.isEmpty(name)) 
        {
        	ToastUtils.show(this.getHostContext(), "称呼为空");
            return false;
        }

        if (StringUtils.isEmpty(password)) 
        {
        	ToastUtils.show(this.getHostContext(), "密码为空");
            return false;
        }

        if (!password.equals(confirmPassword)) 
        {
        	ToastUtils.show(this.getHostContext(), "两次输入的密码不一致");
            return false;
        }
        return true;
    }
    

    private void submitToServer(String driverId, String name, String password) 
    {
        ProgressDialog dialog = this.getProgressDialog();
        dialog.setMessage("玩命提交中...");
        // Not cancelable, so the dialog stays up until handleSubmitResult or handleError dismisses
        // it.
        dialog.setCancelable(false);
        dialog.show();

        DriverApi service = new DriverApi(null);
        service.updateDriver(driverId, name, password, new EditDriverCallback(this));
    }

    void handleSubmitResult(Result<Boolean> result)
    {
        this.dismissProgress();
        
        // Only the result code is checked, and the Boolean payload is not read; 200000 is the
        // single code treated as success.
        if(result.code == 200000)
        {
        	this.goBack();
        	ToastUtils.show(this.getHostContext(), "编辑提交成功");
			// Posts TRUE under event code 13 through the shared AppSession.
			AppSession.getInstance().post(Boolean.TRUE, 13);
        }
        else
        {
        	ToastUtils.show(this.getHostContext(), "编辑提交失败!");
        }
    }

    public void handleError(ApiError error)
    {
        // Dismissed first, so the dialog does not stay up behind the error display.
        this.dismissProgress();

        // 对错误进行统一处理
        NetworkUtils.showError(this.getHostContext(), error);
    }
    
    
    @Override
    public void onResume()
    {
        super.onResume();
    }
    
    @Override
    public void onPause()
    {
        super.onPause();   
    }
}

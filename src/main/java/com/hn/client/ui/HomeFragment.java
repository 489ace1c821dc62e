/*
 * Home screen showing the account name and head photo. Taps on the injected views dispatch to
 * going back, order history, dialing customer service, more, and settings. On view creation it
 * shows the account name cached in CompanyStore for the current session token, then requests the
 * profile through ProfileApi. HomeProfileCallback delivers the result on the UI thread to
 * handleProfileResult. On a success code with company data, the name is replaced by the display
 * name, and the head photo is loaded from a uri built from the photo key, the local cache file and
 * the remote url.
 */
package com.hn.client.ui;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.hn.app.UIFragment;
import com.hn.app.util.PhoneUtils;
import com.hn.client.activity.ActivityLauncher;
import com.hn.client.cache.UserStore;
import com.hn.client.image.ImageUris;
import com.hn.client.logistics.R;
import com.hn.client.model.Company;
import com.hn.client.api2.ApiError;
import com.hn.client.api2.Result;
import com.hn.client.net.api.ProfileApi;
import com.hn.client.net.error.ErrorHandler;
import com.hn.client.store.CompanyStore;
import com.hn.view.inject.ViewInject;
import com.hn.view.inject.ViewInjector;

import java.io.File;

public class HomeFragment extends UIFragment implements View.OnClickListener
{
    /**
     * Shared by every instance. Memory and disk caching let a later load of the same uri skip the
     * network.
     */
    private static DisplayImageOptions imageOptions;
    static
    {
        imageOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).build();
    }
	
    @ViewInject(id = R.id.main_btn_back)
    private View backButton;
    
    @ViewInject(id = R.id.li_source)
    private View historyItem;
    
    @ViewInject(id = R.id.li_service)
    private View serviceItem;
    
    @ViewInject(id = R.id.li_more)
    private View moreItem;
    
    @ViewInject(id = R.id.iv_head)
    private ImageView headImage;
    
    @ViewInject(id = R.id.tv_name)
    private TextView nameText;
	
	
    @Override
    public void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
    }
    
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) 
    {
        return inflater.inflate(R.layout.activity_homepage, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) 
    {
        new ViewInjector(this).inject(this);
        
        // getAccount must return an account for this token, since its name is read without a null
        // check.
        String sessionToken = UserStore.getInstance().getSessionToken();
        CompanyStore store = CompanyStore.getInstance();
        
        String name = store.getAccount(sessionToken).getName();
        this.nameText.setText(name);
        
        // Starts after the cached name is set, so that name shows until the profile result
        // arrives.
        this.loadProfile();
    }

    
    @Override
    public void onClick(View v) 
    {
    	if(v == this.backButton)
    	{
    		this.goBack();
    	}
    	
    	else if(v == this.historyItem)
    	{
    		this.openOrderHistory();
    	}
    	else if(v == this.serviceItem)
    	{
    		this.callService();
    	}
    	else if(v == this.moreItem)
    	{
    		this.openMore();
    	}
    	else if(v == this.headImage)
    	{
    		this.openSettings();
    	}
    }
    
    private void loadProfile()
    {
		ProfileApi service = new ProfileApi(null);
		service.getProfile(new HomeProfileCallback(this));
    }
    
    /**
     * A null company leaves the screen as it was.
     */
    private void showProfile(Company company)
    {
    	if(null != company)
    	{
    		this.nameText.setText(company.getDisplayName());
    		
            String sessionToken = UserStore.getInstance().getSessionToken();
			// The image cache directory is looked up per session token.
			File cacheDir = UserStore.getInstance().getImageDir(sessionToken);
			String key = company.getHeadPhotoKey();
			// The hashed key names the local file; the uri carries the key, that cached path and
			// the absolute remote url together.
			String filename = ImageUris.toFileName(key);
			File file = new File(cacheDir, filename);
			String url = ImageUris.toAbsoluteUrl(company.getHeadPhotoUrl());
			
			Uri uri = ImageUris.buildImageUri(key, file.getAbsolutePath(), url);		
    		this.loadHeadImage(this.headImage, uri.toString());
    	}
    }
    
    void handleProfileResult(Result<Company> result)
    {
    	Company company = null;
		// Any code other than 200000 goes to ErrorHandler and leaves company null.
		if (result.code == 200000)
		{
			company = result.data;
		} 
		else
		{
			ErrorHandler.handle(result.code);
		}

		// Both a failure code and a success code with null data fall through to handleError(null).
		if (null != company)
		{
			this.showProfile(company);
		} 
		else
		{
			this.handleError(null);
		}
    }
    
    /**
     * Empty, so after any failure the cached name stays on screen and no photo is loaded.
     */
    void handleError(ApiError error)
    {
    	
    }

	private void loadHeadImage(ImageView imageView, String url)
	{
        // The target size comes from dimension resources, converted to whole pixels by
        // getDimensionPixelOffset.
        int width = this.getHostResources().getDimensionPixelOffset(R.dimen.head_photo_with);
        int height = this.getHostResources().getDimensionPixelOffset(R.dimen.head_photo_height);
		ImageSize size = new ImageSize(width, height);
		// The listener holds the ImageView weakly and sets the drawable only when loading
		// completes with a bitmap.
		ImageLoader.getInstance().loadImage(url, size, imageOptions, new HeadImageLoadListener(imageView));
	}
    
    private void openSettings()
    {
        ActivityLauncher.launch(this.getHostContext(), SettingsFragment.class);
    }
    
    private void openOrderHistory()
    {
        ActivityLauncher.launch(this.getHostContext(), OrderHistoryFragment.class);
    }
    
    private void callService()
    {
        // The number comes from a string resource and is handed to PhoneUtils to dial.
        String tel = this.getHostResources().getString(R.string.customer_service_phone);
        PhoneUtils.dial(this.getHostContext(), tel);
    }
    
    private void openMore()
    {
        ActivityLauncher.launch(this.getHostContext(), MoreFragment.class);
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

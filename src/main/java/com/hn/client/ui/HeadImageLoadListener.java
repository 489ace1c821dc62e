/*
 * Receives head-photo load results from Universal Image Loader and, if the target ImageView still
 * exists and a bitmap arrived, shows it wrapped in a PhotoDrawable. Holding the view through a
 * WeakReference lets a pending load keep no strong hold on the fragment's views.
 */
package com.hn.client.ui;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.hn.app.graphics.PhotoDrawable;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.lang.ref.WeakReference;

final class HeadImageLoadListener extends SimpleImageLoadingListener
{
	private final WeakReference<ImageView> imageRef;
	
	public HeadImageLoadListener(ImageView imageView)
	{
		this.imageRef = new WeakReference<ImageView>(imageView);
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage)
	{
		ImageView imageView = this.imageRef.get();
		if(null != imageView && null != loadedImage)
		{
        	imageView.setImageDrawable(new PhotoDrawable(loadedImage));
		}
	}
}

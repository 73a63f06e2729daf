/*
 * Opens a tapped picture of a row's image list in PreviewImgActivity, passing its path through the
 * static imgPath, which is set before the start.
 */
package flc.ast.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.provider.BaseItemProvider;

import flc.ast.activity.PreviewImgActivity;

/**
 * Opens the tapped image of a row's image list in PreviewImgActivity.
 */
public class TimeAxisImageClickListener implements OnItemClickListener {

    private final BaseItemProvider provider;
    private final ImageAdapter imageAdapter;

    public TimeAxisImageClickListener(BaseItemProvider provider, ImageAdapter imageAdapter) {
        this.provider = provider;
        this.imageAdapter = imageAdapter;
    }

    @Override
    public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        // The item comes from the row's own ImageAdapter, held since construction, at the tapped
        // position.
        PreviewImgActivity.imgPath = imageAdapter.getItem(position);
        // The provider's context starts the preview screen.
        Context context = provider.getContext();
        context.startActivity(new Intent(context, PreviewImgActivity.class));
    }
}

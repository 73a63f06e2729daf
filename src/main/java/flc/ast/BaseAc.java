/*
 * Subclasses pass themselves as the click and adapter listener and override only the callbacks
 * they need. Item clicks and item child clicks both reach onItemClickCallback, so a subclass
 * cannot tell them apart by callback. mContext and mDataBinding are set before initView runs, and
 * initData always runs after initView. At most one progress dialog is open at a time, held in
 * dialog between showDialog and dismissDialog.
 */
package flc.ast;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import java.lang.reflect.ParameterizedType;

/**
 * Base of the app's activities: binds the layout onCreate() names to the generated binding V, then runs initView and
 * initData. Clicks, item clicks and item child clicks it is given come back through the callbacks.
 */
public abstract class BaseAc<V> extends FragmentActivity implements View.OnClickListener, OnItemClickListener,
        OnItemChildClickListener {

    protected V mDataBinding;
    protected Context mContext;
    private ProgressDialog dialog;

    public abstract int onCreate();

    public abstract void initView();

    public abstract void initData();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        // Inflated without a parent; the root is attached only by setContentView below.
        View root = getLayoutInflater().inflate(onCreate(), null);
        try {
            // Index 0 is the V written where the subclass extends BaseAc, so the subclass must
            // extend BaseAc directly with a concrete binding class. For a further subclass the
            // generic superclass is a plain class, not BaseAc<...>, and this cast fails.
            Class<?> binding = (Class<?>) ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
            mDataBinding = (V) binding.getMethod("bind", View.class).invoke(null, root);
        } catch (ReflectiveOperationException e) {
            // Any failure of the lookup or of bind stops creation, so mDataBinding is never left
            // null.
            throw new IllegalStateException(e);
        }
        setContentView(root);
        initView();
        initData();
    }

    public void onClickCallback(View view) {
    }

    public void onItemClickCallback(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
    }

    @Override
    public void onClick(View view) {
        onClickCallback(view);
    }

    @Override
    public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        onItemClickCallback(adapter, view, position);
    }

    @Override
    public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
        onItemClickCallback(adapter, view, position);
    }

    public void startActivity(Class<?> cls) {
        startActivity(new Intent(this, cls));
    }

    public void showDialog(String message) {
        // Closes any open dialog first, so a second call never leaves an earlier dialog on screen
        // with no reference left to dismiss it.
        dismissDialog();
        dialog = ProgressDialog.show(this, null, message);
    }

    public void dismissDialog() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }
}

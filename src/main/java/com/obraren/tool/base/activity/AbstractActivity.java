/*
 * Base activity that inflates a ViewBinding, sets it as content, injects ARouter Autowired fields
 * and then calls initView and initData, in that fixed order.
 */
package com.obraren.tool.base.activity;

import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewbinding.ViewBinding;

import com.alibaba.android.arouter.facade.template.ISyringe;

/**
 * 页面基类: 绑定布局, 注入ARouter的@Autowired参数(由生成的注入类完成), 再初始化页面
 */
public abstract class AbstractActivity<VB extends ViewBinding> extends AppCompatActivity {

    protected VB binding;

    @NonNull
    protected abstract VB getBinding(@NonNull LayoutInflater inflater);

    protected abstract void initView();

    protected abstract void initData();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = getBinding(getLayoutInflater());
        // binding is assigned before any subclass hook runs, so initView and initData can use it.
        setContentView(binding.getRoot());
        // Injection runs before initView so Autowired fields are filled when the subclass first
        // reads them.
        injectAutowired();
        initView();
        initData();
    }

    private void injectAutowired() {
        try {
            // Looks up the generated injector named after the runtime class plus
            // $$ARouter$$Autowired; if it is absent the reflective exception is ignored and no
            // fields are injected.
            Class<?> syringe = Class.forName(getClass().getName() + "$$ARouter$$Autowired");
            ((ISyringe) syringe.getDeclaredConstructor().newInstance()).inject(this);
        } catch (ReflectiveOperationException ignored) {
            // 页面没有@Autowired参数
        }
    }
}

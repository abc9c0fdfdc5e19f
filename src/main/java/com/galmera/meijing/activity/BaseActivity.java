/*
 * Base screen for the app's activities. It keeps itself as baseContext, offers toast helpers for
 * raw text or a string resource, and adds title and back-button helpers. Those helpers look up
 * fixed view ids when called and do nothing if the layout lacks them, so subclasses call them
 * after setContentView.
 */
package com.galmera.meijing.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.galmera.meijing.R;

public class BaseActivity extends FragmentActivity {

    /**
     * Null until onCreate runs; subclasses use it for adapters, HTTP helpers and dialogs.
     */
    protected Context baseContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        baseContext = this;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    protected void showToast(String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }

    protected void showToast(int textId) {
        Toast.makeText(this, getString(textId), Toast.LENGTH_SHORT).show();
    }

    /**
     * Final, so every subclass sets its title the same way through the shared text_title view.
     */
    protected final void setTitleName(int id) {
        TextView t = (TextView) findViewById(R.id.text_title);
        if (t != null) {
            t.setText(id);
        }
    }

    protected final void setTitleName(String name) {
        TextView t = (TextView) findViewById(R.id.text_title);
        if (t != null) {
            t.setText(name);
        }
    }

    /**
     * Makes the back view close the activity with finish().
     */
    protected final void goBack() {
        View v = findViewById(R.id.back);
        if (v != null) {
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
    }
}

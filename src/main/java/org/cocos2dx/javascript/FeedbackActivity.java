/*
 * Builds, in code, a vertical layout of a text box over a send button. Send rejects blank input
 * with a toast; otherwise it starts a SENDTO mail intent carrying the trimmed text and closes the
 * screen.
 */
package org.cocos2dx.javascript;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import common.lib.android.util.ToastUtil;

/** A text box whose text is handed to a mail app, addressed to the app's feedback address. */
public class FeedbackActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final EditText text = new EditText(this);
        text.setHint("请输入您的意见");
        Button send = new Button(this);
        send.setText("发送");
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming first makes whitespace-only input count as blank.
                String body = text.getText().toString().trim();
                if (body.isEmpty()) {
                    ToastUtil.show("请输入您的意见");
                    return;
                }
                // SENDTO with a mailto URI targets apps that handle mailto links.
                Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:feedback@melnodex.example"));
                intent.putExtra(Intent.EXTRA_TEXT, body);
                // finish runs right after the start call, so the screen closes whether or not the
                // mail is sent.
                startActivity(intent);
                finish();
            }
        });
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(text);
        layout.addView(send);
        setContentView(layout);
    }
}

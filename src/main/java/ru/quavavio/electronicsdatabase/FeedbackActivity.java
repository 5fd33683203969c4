/*
 * Builds a feedback e-mail from a topic chosen in a spinner plus free text and hands it to a mail
 * app the user picks. onCreate binds both widgets and preselects the topic from the index held in
 * SearchSession. onClick then reads the widgets when the send button is pressed, so it depends on
 * onCreate having run first.
 */
package ru.quavavio.electronicsdatabase;

import electronics.ui.BaseLocaleActivity;
import electronics.ui.SearchSession;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.appcompat.widget.Toolbar;

public class FeedbackActivity extends BaseLocaleActivity implements View.OnClickListener
{
    private Spinner subjectSpinner;
    private EditText messageInput;

    @Override
    public void onClick(View view)
    {
        if (view.getId() == R.id.send_button)
        {
            // Compose the message body from the selected topic and the entered text
            String msg = subjectSpinner.getSelectedItem().toString() + ":\n" + messageInput.getText().toString();

            // ACTION_SENDTO with a mailto URI limits the handlers to mail apps. The body is
            // URI-encoded so the newline and colon reach the mail app as text rather than breaking
            // the query string.
            Intent i = new Intent(Intent.ACTION_SENDTO);
            i.setData(Uri.parse("mailto:feedback@mail.example?subject=EDB: Add items request&body=" + Uri.encode(msg)));
            // A chooser is used so the user picks the mail app each time instead of a remembered
            // default.
            startActivity(Intent.createChooser(i, "Send e-mail"));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_request);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        subjectSpinner = findViewById(R.id.spinner);
        messageInput = findViewById(R.id.bodytext);
        findViewById(R.id.send_button).setOnClickListener(this);
        // The stored topic is applied only when it is below the spinner's item count, so an
        // out-of-range index leaves the default first entry. For example, index 5 with 4 items is
        // ignored.
        int topicIndex = SearchSession.getInstance().getFeedbackTopic();
        int itemCount = subjectSpinner.getAdapter().getCount();
        if (topicIndex < itemCount)
        {
            subjectSpinner.setSelection(topicIndex);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        switch (item.getItemId())
        {
            case android.R.id.home:
            {
                // The Up arrow closes this screen and returns to the one that started it; the call
                // still falls through to the superclass.
                finish();
            }
        }
        return super.onOptionsItemSelected(item);
    }
}

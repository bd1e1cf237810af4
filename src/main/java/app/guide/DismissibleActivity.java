package app.guide;

import android.os.Bundle;

import androidx.activity.ComponentActivity;

import app.task.TaskRunner;

/**
 * Base of every screen: on creation it checks the device for root (TaskRunner kind 3) and finishes the screen
 * when any indicator is found.
 */
public abstract class DismissibleActivity extends ComponentActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new TaskRunner(3, this).run();
    }
}

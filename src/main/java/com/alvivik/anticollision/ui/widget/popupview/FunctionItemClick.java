/*
 * Opens the screen for one function entry when its row is clicked. The tag fixed at construction
 * selects which Activity the stored Context starts. Only the sensor, record, publish and process
 * tags start an Activity. The monitor and video tags reach the default branch, so clicking them
 * does nothing.
 */
package com.alvivik.anticollision.ui.widget.popupview;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.alvivik.anticollision.ui.home.add.process.ProcessEventActivity;
import com.alvivik.anticollision.ui.home.add.publish.PublishActivity;
import com.alvivik.anticollision.ui.home.add.record.RecordActivity;
import com.alvivik.anticollision.ui.home.add.sensor.SeparateSensorActivity;

/**
 * 功能模块item的click
 */
public class FunctionItemClick implements View.OnClickListener {

    /**
     * Builds each Intent and starts the Activity, and is held for as long as the listener lives.
     */
    private Context context;
    private FUNCTION_TAG functionTag;

    public FunctionItemClick(FUNCTION_TAG functionTag, Context context) {
        this.functionTag = functionTag;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        // The choice is made on every click from the same tag, so repeated clicks start the same
        // Activity again each time.
        switch (functionTag) {
            case FUNCTION_SENSOR:
                Intent sensorIntent = new Intent(context, SeparateSensorActivity.class);
                context.startActivity(sensorIntent);
                break;
            case FUNCTION_RECORD:
                Intent recordIntent = new Intent(context, RecordActivity.class);
                context.startActivity(recordIntent);
                break;
            case FUNCTION_PUBLISH:
                Intent publishIntent = new Intent(context, PublishActivity.class);
                context.startActivity(publishIntent);
                break;
            case FUNCTION_PROCESS:
                Intent processIntent = new Intent(context, ProcessEventActivity.class);
                context.startActivity(processIntent);
                break;
            default:
                break;
        }
    }
}

package com.quatevio.patients.app.screens;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the medicine, order, help and issue screens: an AppCompatActivity, so that they get the
 * app's action bar theme and the support fragment manager.
 */
public abstract class BaseCompatActivity extends AppCompatActivity {
}

package com.telsaNia.activity;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the screens that set their own toolbar (MainActivity).
 */
public class BaseActivity extends AppCompatActivity {
}

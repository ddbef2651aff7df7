package app.compat;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The AppCompat activity that every lesson screen builds on.
 */
public class BaseActivity extends AppCompatActivity
{
}

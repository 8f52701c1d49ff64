/*
 * Empty activity that adds nothing to AppCompatActivity.
 */
package com.renmera.fitness.main.course3.detail.view;

import androidx.appcompat.app.AppCompatActivity;

public class SubstituteSportsPhotoEditWallActivity extends AppCompatActivity {
}

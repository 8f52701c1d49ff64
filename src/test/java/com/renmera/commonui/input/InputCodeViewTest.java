package com.renmera.commonui.input;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The verification code entry of the phone check. */
@RunWith(RobolectricTestRunner.class)
public class InputCodeViewTest {

    @Test
    public void codeIsReportedOnceEveryBoxIsFilled() {
        InputCodeView view = new InputCodeView(RuntimeEnvironment.getApplication());
        List<String> codes = new ArrayList<>();
        view.setOnCodeFinishListener(codes::add);
        EditText input = (EditText) view.getChildAt(1);
        LinearLayout boxes = (LinearLayout) view.getChildAt(0);

        input.setText("12");
        assertEquals("2", ((TextView) boxes.getChildAt(1)).getText().toString());
        assertEquals("", ((TextView) boxes.getChildAt(2)).getText().toString());
        assertEquals(0, codes.size());

        input.append("3456");   // the field takes no more than the boxes
        assertEquals("1234", input.getText().toString());
        assertEquals(List.of("1234"), codes);

        view.clearCode();
        assertEquals("", ((TextView) boxes.getChildAt(0)).getText().toString());
        assertEquals(1, codes.size());
    }
}

/*
 * Stand-in for the Qiyu customer service SDK's chat page (com.qiyukf.unicorn.ui.fragment, not
 * served by any registry here). The vendor's chat is not rebuilt; Unicorn.newServiceFragment hands
 * none out while the service is not available.
 */
package com.qiyukf.unicorn.ui.fragment;

import androidx.fragment.app.Fragment;

public class ServiceMessageFragment extends Fragment {
}

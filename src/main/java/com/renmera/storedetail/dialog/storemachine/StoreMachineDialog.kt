/*
 * Presents a store's machines in a dialog. newInstance stores the data and click listener in the
 * companion before it returns a new fragment. onCreate applies the dialog theme, then onCreateView
 * inflates the layout and initView wires the close actions, the guide header and the machine list.
 * Because data is lateinit and read in initView, newInstance must run before the view is created.
 */
package com.renmera.storedetail.dialog.storemachine

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.renmera.commonui.view.LKTextView
import com.renmera.storedetail.R

class StoreMachineDialog : DialogFragment() {
    companion object {
        // Held statically and read when the view is built
        private lateinit var data: MachineDialogBean
        /**
         * Internal so that StoreMachineDialogGuideClickListener can reach it. When it is null,
         * header clicks do nothing.
         */
        internal var mListener: StoreMachineDialogListener? = null

        fun newInstance(data: MachineDialogBean, mListener: StoreMachineDialogListener): StoreMachineDialog {
            StoreMachineDialog.data = data
            StoreMachineDialog.mListener = mListener
            return StoreMachineDialog()
        }
    }

    interface StoreMachineDialogListener {
        fun onClick()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NORMAL, R.style.machine_DialogTheme)
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_store_machine, container, false)
        initView(view)
        return view
    }

    private fun initView(view: View) {
        // The close icon and the empty view both dismiss the dialog. A header click goes through
        // StoreMachineDialogGuideClickListener to mListener.
        val closeDes = view.findViewById<ImageView>(R.id.iv_store_machine_close)
        closeDes.setOnClickListener {
            dialog?.dismiss()
        }
        val header = view.findViewById<LKTextView>(R.id.lk_machine_guide)
        header.setOnClickListener(StoreMachineDialogGuideClickListener)
        val emptyView = view.findViewById<View>(R.id.view_empty)
        emptyView.setOnClickListener {
            dialog?.dismiss()
        }
        val recyclerView: RecyclerView = view.findViewById(R.id.rv_store_machine)
        recyclerView.layoutManager = LinearLayoutManager(context)

        // The adapter is attached only when the fragment has a context. MachineAdapter.newInstance
        // reloads its shared row list from data.
        context?.let {

            val adapter = MachineAdapter.newInstance(it, data)
            recyclerView.adapter = adapter

        }


    }
}

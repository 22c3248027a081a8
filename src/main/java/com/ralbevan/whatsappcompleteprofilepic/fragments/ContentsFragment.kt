package com.ralbevan.whatsappcompleteprofilepic.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.ralbevan.whatsappcompleteprofilepic.myDebugLog
import com.ralbevan.whatsappcompleteprofilepic.databinding.FragmentsContentsBinding
import com.ralbevan.whatsappcompleteprofilepic.fragmentsImplementations.ActionCrop
import com.ralbevan.whatsappcompleteprofilepic.fragmentsImplementations.ActionUseImage
import com.ralbevan.whatsappcompleteprofilepic.utils.FRAGMENT_REASON_KEY

class ContentsFragment : Fragment() {

    //members
    private var _binding: FragmentsContentsBinding? = null

    //functions
    private fun log (msg: () -> String) {
        myDebugLog("con_fr", msg)
    }

    /**
     * Returns -1 when no reason was set, and null only when there are no arguments.
     */
    private fun getReason(): Int? {
        return arguments?.getInt(FRAGMENT_REASON_KEY, -1)
    }

    /**
     * An unknown or missing reason matches neither check, so nothing is set up.
     */
    private fun isReasonCrop(): Boolean {
        val reason = getReason()
        return reason != null && reason == FragmentsReasons.REASON_CROP
    }
    private fun isReasonUseImage(): Boolean {
        val reason = getReason()
        return reason != null && reason == FragmentsReasons.REASON_USE_IMAGE
    }

    /**
     * Created on each use, so it works on the binding of the view that exists now.
     */
    private val actionUseImage
        get() = ActionUseImage(fragment = this, binding = binding)

    //members accessors
    internal val binding get() = _binding!!

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view references so the destroyed view can be collected while the fragment
        // lives on.
        _binding = null
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {

        _binding = FragmentsContentsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Setup runs after the view exists, because the actions use the binding.
        if (isReasonCrop()) {
            ActionCrop(fragment = this).setup()
        } else if (isReasonUseImage()) {
            actionUseImage.setup()
        }
    }

    companion object {

        /**
         * Sets no arguments, so a reason has to be added through setFragmentReason before use.
         */
        fun newInstance() = ContentsFragment()
    }
}

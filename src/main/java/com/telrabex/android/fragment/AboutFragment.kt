/*
 * Inflates the about screen and wires two buttons: one opens the app URL string resource through
 * ACTION_VIEW, the other hands the phone string resource to the dialer through ACTION_DIAL, so no
 * call is placed without the user.
 */
package com.telrabex.android.fragment

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.telrabex.android.R
import com.telrabex.android.binding.FrAboutBinding

class AboutFragment : Fragment() {
	private var binding: FrAboutBinding? = null

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
		// attachToParent is false because the fragment manager adds the returned root itself.
		binding = FrAboutBinding.inflate(inflater, container, false)
		binding!!.urlLinkButton.setOnClickListener {
			val intent = Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.app_url)))
			startActivity(intent)
		}
		binding!!.callButton.setOnClickListener {
			val intent = Intent(Intent.ACTION_DIAL, Uri.parse(getString(R.string.app_phone)))
			startActivity(intent)
		}
		return binding!!.root
	}
}

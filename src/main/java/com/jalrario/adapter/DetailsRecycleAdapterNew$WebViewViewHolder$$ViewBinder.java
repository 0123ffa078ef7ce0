/*
 * Binds the web row holder's single WebView field from the source by id, and unbind clears it so
 * the holder no longer references the view.
 */
package com.jalrario.adapter;

import android.view.View;
import android.webkit.WebView;

import butterknife.ButterKnife;

import com.jalrario.R;

public class DetailsRecycleAdapterNew$WebViewViewHolder$$ViewBinder<T extends DetailsRecycleAdapterNew.WebViewViewHolder>
		implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {

		View view;
		view = finder.findRequiredView(source, R.id.web, "field 'web'");
		target.web = finder.castView(view, R.id.web, "field 'web'");

	}

	@Override
	public void unbind(T target) {

		target.web = null;
	}
}

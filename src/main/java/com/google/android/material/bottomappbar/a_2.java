package com.google.android.material.bottomappbar;

import android.view.View;

import ru.ixvoto.buer.MainActivity;
import ru.ixvoto.buer.MoneyActivity;
import ru.ixvoto.buer.NoteViewActivity;
import ru.ixvoto.buer.SpisokActivity;

/**
 * The app's own follow-up of a closing panel, posted after its animation; kind names the screen.
 */
public final class a_2 implements Runnable {
	public final int kind;
	public final Object target;

	public a_2(int kind, Object target) {
		this.kind = kind;
		this.target = target;
	}

	@Override
	public void run() {
		switch (kind) {
			case 5:
				MainActivity main = (MainActivity) target;
				main.newsPanel.setVisibility(View.GONE);
				main.prefs.edit().putString("news", main.lastValue).apply();
				main.playStartAnimation();
				break;
			case 6:
				((MoneyActivity) target).infoPanel.setVisibility(View.GONE);
				break;
			case 7:
				((NoteViewActivity) target).infoLayout.setVisibility(View.GONE);
				break;
			case 9:
				((SpisokActivity) target).gameEndPanel.setVisibility(View.GONE);
				break;
		}
	}
}

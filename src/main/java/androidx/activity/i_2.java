package androidx.activity;

import android.view.View;

import ru.ixvoto.buer.KgActivity;
import ru.ixvoto.buer.MainActivity;
import ru.ixvoto.buer.NoteViewActivity;

/**
 * The app's own follow-up of a closing panel, posted after its animation; kind names the screen.
 */
public final class i_2 implements Runnable {
	public final int kind;
	public final Object target;

	public i_2(int kind, Object target) {
		this.kind = kind;
		this.target = target;
	}

	@Override
	public void run() {
		switch (kind) {
			case 9:
				((KgActivity) target).info.setVisibility(View.GONE);
				break;
			case 10:
				MainActivity main = (MainActivity) target;
				main.updatePanel.setVisibility(View.GONE);
				main.playStartAnimation();
				break;
			case 12:
				((NoteViewActivity) target).noteInfoLayout.setVisibility(View.GONE);
				break;
		}
	}
}

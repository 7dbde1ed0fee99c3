package com.tf.thinkdroid.show;

import com.tf.thinkdroid.show.widget.SlideView;

/**
 * 랜더링 진행 중인 경우 일정 시간후에 한번만 repaint 하도록 처리하기 위한 쓰레드.
 */
final class SlideViewRefresher extends Thread {

	SlideView slideView;	
	private boolean delay;

	/**
	 * SlideView를 인자로 받는 생성자
	 */
	public SlideViewRefresher(SlideView slideView) {
		// The delay flag is always stored as false, so the initial wait is always 100 ms.
		this(slideView, false);
	}

	private SlideViewRefresher(SlideView slideView, boolean delay) {
		super();
		this.slideView = slideView;
		this.delay = false;
	}

	@Override
	public final void run() {
		try {
			// 일정시간 대기 후 체크 시작
			if (delay) {
				sleep(1100);
			} else {
				sleep(100);
			}

			// 랜더링 상태가 1 또는 2인 동안 대기한다
			while (slideView.getRenderingState() == 1
					|| slideView.getRenderingState() == 2) {

				// 상태가 2인 경우 화면을 갱신한다
				if (slideView.getRenderingState() == 2) {
					// invalidate must run on the UI thread, hence post.
					slideView.post(new Runnable() {

						@Override
						public void run() {
							slideView.invalidate();
						}

					});
				}

				sleep(300);
			}
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}
}

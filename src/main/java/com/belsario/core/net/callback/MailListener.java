/*
 * Callbacks for new-mail results; MailNotifier calls getNewMailResponse with the raw reply.
 */
package com.belsario.core.net.callback;

import com.belsario.core.net.response.MailResponse;

public interface MailListener {

	void getNewMail(String mail);

	void getNewMailResponse(MailResponse mailResponse);
}

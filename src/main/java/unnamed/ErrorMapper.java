/*
 * Turns a connection exception into a status from enum a plus an optional text, with one mapper
 * each for connect, channel, GSLB and bind failures. Each first rejects null, unwraps an l
 * exception to the throwable its a() returns when that is non-null, then derives an int code from
 * the throwable. Connect and GSLB add the code to a base value and look it up with a.a. Channel
 * and bind switch on the codes 105, 109, 110, 199 and 499. Only generic statuses get the text
 * "SimpleName:message"; the specific ones leave message null.
 */
package unnamed;

import com.xiaomi.push.thrift.a;
import com.xiaomi.smack.l;

import java.net.UnknownHostException;
import java.util.Objects;

final class ErrorMapper {
    /**
     * Throws NullPointerException for a null exception, so every mapper fails fast before any
     * unwrapping.
     */
    private static void ensureNonNull(Exception exception) {
        Objects.requireNonNull(exception);
    }

    /**
     * Mapper output: status is always set before return, while message stays null except for the
     * generic statuses.
     */
    static class ErrorResult {
        a status;
        String message;
    }

    static ErrorResult toConnectionError(Exception exception) {
        ensureNonNull(exception);

        // If the exception is an l whose a() is non-null, that inner throwable is classified
        // instead of the outer exception.
        Throwable throwable = exception;
        if (exception instanceof l && ((l) exception).a() != null) {
            throwable = ((l) exception).a();
        }

        ErrorResult result = new ErrorResult();
        String message = throwable.getMessage();
        // The cause's message, when there is a cause, replaces the throwable's own message in the
        // text stored below.
        if (throwable.getCause() != null) {
            message = throwable.getCause().getMessage();
        }

        int error = com.xiaomi.smack.u316d.ـ(throwable);
        String errorString = throwable.getClass().getSimpleName() + ":" + message;

        // A nonzero code is added to CONN_SUCCESS's a() value and the sum is looked up with a.a; a
        // zero code falls to CONN_XMPP_ERR.
        if (error != 0) {
            result.status = a.a(a.CONN_SUCCESS.a() + error);
            // A CONN_BOSH_ERR whose direct cause is an UnknownHostException is narrowed to
            // CONN_BOSH_UNKNOWNHOST; a deeper or absent cause keeps CONN_BOSH_ERR.
            if (result.status == a.CONN_BOSH_ERR) {
                Throwable cause = throwable.getCause();
                if (cause != null && cause instanceof UnknownHostException) {
                    result.status = a.CONN_BOSH_UNKNOWNHOST;
                }
            }
        } else {
            result.status = a.CONN_XMPP_ERR;
        }

        // The text is kept only for these three broad statuses, where the status alone would not
        // say what failed.
        if (result.status == a.CONN_TCP_ERR_OTHER || result.status == a.CONN_XMPP_ERR || result.status == a.CONN_BOSH_ERR) {
            result.message = errorString;
        }

        return result;
    }

    static ErrorResult toChannelError(Exception exception) {
        ensureNonNull(exception);

        Throwable throwable = exception;
        if (exception instanceof l && ((l) exception).a() != null) {
            throwable = ((l) exception).a();
        }

        ErrorResult result = new ErrorResult();
        // Unlike the other mappers, this one keeps the throwable's own message even when it has a
        // cause.
        String message = throwable.getMessage();
        int error = com.xiaomi.smack.u316d.ـ(throwable);
        String errorString = throwable.getClass().getSimpleName() + ":" + message;

        // For example code 105 gives CHANNEL_TCP_READTIMEOUT with no text, while an unlisted code
        // such as 0 gives CHANNEL_XMPPEXCEPTION with the text.
        switch (error) {
            case 105:
                result.status = a.CHANNEL_TCP_READTIMEOUT;
                break;
            case 109:
                result.status = a.CHANNEL_TCP_CONNRESET;
                break;
            case 110:
                result.status = a.CHANNEL_TCP_BROKEN_PIPE;
                break;
            case 199:
                result.status = a.CHANNEL_TCP_ERR;
                break;
            case 499:
                result.status = a.CHANNEL_BOSH_EXCEPTION;
                // A BOSH failure whose message begins with the item-not-found terminal condition
                // gets its own status, which carries no text.
                if (message != null && message.startsWith("Terminal binding condition encountered: item-not-found")) {
                    result.status = a.CHANNEL_BOSH_ITEMNOTFIND;
                }
                break;
            default:
                result.status = a.CHANNEL_XMPPEXCEPTION;
                break;
        }

        if (result.status == a.CHANNEL_TCP_ERR || result.status == a.CHANNEL_XMPPEXCEPTION || result.status == a.CHANNEL_BOSH_EXCEPTION) {
            result.message = errorString;
        }

        return result;
    }

    static ErrorResult toGslbError(Exception exception) {
        ensureNonNull(exception);

        Throwable throwable = exception;
        if (exception instanceof l && ((l) exception).a() != null) {
            throwable = ((l) exception).a();
        }

        ErrorResult result = new ErrorResult();
        String message = throwable.getMessage();
        if (throwable.getCause() != null) {
            message = throwable.getCause().getMessage();
        }

        String errorString = throwable.getClass().getSimpleName() + ":" + message;
        int error = com.xiaomi.smack.u316d.ـ(throwable);

        // A nonzero code is offset from GSLB_REQUEST_SUCCESS's a() value and looked up; a zero
        // code leaves status null.
        if (error != 0) {
            result.status = a.a(a.GSLB_REQUEST_SUCCESS.a() + error);
        }

        // A null status after the lookup becomes GSLB_TCP_ERR_OTHER, so the result never carries a
        // null status.
        if (result.status == null) {
            result.status = a.GSLB_TCP_ERR_OTHER;
        }

        if (result.status == a.GSLB_TCP_ERR_OTHER) {
            result.message = errorString;
        }

        return result;
    }

    static ErrorResult toBindError(Exception exception) {
        ensureNonNull(exception);

        Throwable throwable = exception;
        if (exception instanceof l && ((l) exception).a() != null) {
            throwable = ((l) exception).a();
        }

        ErrorResult result = new ErrorResult();
        String message = throwable.getMessage();
        if (throwable.getCause() != null) {
            message = throwable.getCause().getMessage();
        }

        int error = com.xiaomi.smack.u316d.ـ(throwable);
        String errorString = throwable.getClass().getSimpleName() + ":" + message;

        // Same code table as toChannelError, giving BIND_* statuses; the default BIND_XMPP_ERR
        // also covers a zero code.
        switch (error) {
            case 105:
                result.status = a.BIND_TCP_READ_TIMEOUT;
                break;
            case 109:
                result.status = a.BIND_TCP_CONNRESET;
                break;
            case 110:
                result.status = a.BIND_TCP_BROKEN_PIPE;
                break;
            case 199:
                result.status = a.BIND_TCP_ERR;
                break;
            case 499:
                result.status = a.BIND_BOSH_ERR;
                if (message != null && message.startsWith("Terminal binding condition encountered: item-not-found")) {
                    result.status = a.BIND_BOSH_ITEM_NOT_FOUND;
                }
                break;
            default:
                result.status = a.BIND_XMPP_ERR;
                break;
        }

        if (result.status == a.BIND_TCP_ERR || result.status == a.BIND_XMPP_ERR || result.status == a.BIND_BOSH_ERR) {
            result.message = errorString;
        }

        return result;
    }
}

package cn.lorrolix.idfa;

/**
 * Completes a failure message with the error's own message.
 */
public final class IdfaErrorMessages {
    public static String format(Throwable error, StringBuilder message) {
        message.append(error.getMessage());
        return message.toString();
    }
}

/*
 * An Exception type for authentication errors, carrying only a message.
 */
package network.auth

class AuthException: Exception {
    constructor(message: String) : super(message)

    constructor(message: String, tag: Int) : super(message)
}

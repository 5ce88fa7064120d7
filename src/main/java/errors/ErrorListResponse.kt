package errors

/**
 * An API error body with a list of messages.
 */
data class ErrorListResponse(val errors: List<String>)

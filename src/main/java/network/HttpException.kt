package network

/** A non-2xx answer from the server; [code] is its HTTP status. */
class HttpException(val code: Int, message: String) : Exception(message)

/*
 * Bridges HTTP Call callbacks and Play services Task listeners to a suspended coroutine by
 * resuming one continuation with a result or an exception. For HTTP responses, mode picks the
 * result. Mode 1 needs a successful response with a non-null body. Mode 2 accepts a null body on
 * success. Any other mode resumes with the whole Response even when its status is an error.
 * Network failures resume with the throwable in every mode.
 */
package app.network

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.Task
import coroutines.ResumableContinuation
import errors.NullBodyException
import http.Call
import http.Callback
import http.HttpException
import http.Invocation
import http.Response
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

class ContinuationCallback(val continuation: ResumableContinuation<Any?>, val mode: Int) : OnCompleteListener<Any?>, Callback<Any?>, OnSuccessListener<Any?>, OnFailureListener {

  override fun onResponse(call: Call<Any?>, response: Response<Any?>) {
    when(mode) {
      1 -> {
        if (response.rawResponse.isSuccessful) {
          val body = response.body
          
          if (body == null) {
            // The Invocation tag on the request supplies the service and method names for the
            // message, and the not-null assertion throws if that tag is absent.
            val invocation = Invocation::class.java.cast(call.request().tags[Invocation::class.java])!!
            
            continuation.resumeWithException(NullBodyException("Response from " + invocation.service.name + "." + invocation.method.name + " was null but response body type was declared as non-null"))
          } else {
            continuation.resume(body)
          }
        } else {
          // An unsuccessful status becomes an HttpException wrapping the response.
          continuation.resumeWithException(HttpException(response))
        }
      }
      2 -> {
        if (response.rawResponse.isSuccessful) {
          continuation.resume(response.body)
        } else {
          continuation.resumeWithException(HttpException(response))
        }
      }
      else -> {
        // The raw Response is handed back, so the caller must check its status.
        continuation.resume(response)
      }
    }
  }
  
  override fun onFailure(call: Call<Any?>, throwable: Throwable) {
    when(mode) {
      1 -> {
        continuation.resumeWithException(throwable)
      }
      2 -> {
        continuation.resumeWithException(throwable)
      }
      else -> {
        continuation.resumeWithException(throwable)
      }
    }
  }
  
  override fun onComplete(task: Task<Any?>) {
    val exception = task.exception
    
    // The exception is checked first, so a failed task never reaches the cancellation branch.
    if (exception == null) {
      if (task.isCanceled)
        // A cancelled task with no exception cancels the coroutine instead of resuming it.
        continuation.cancel(null)
      else 
        continuation.resume(task.result)
    } else 
      continuation.resumeWithException(exception)
  }
  
  override fun onFailure(exception: Exception) {
    continuation.resumeWithException(exception)
  }
  
  override fun onSuccess(result: Any?) {
    continuation.resume(result)
  }
}

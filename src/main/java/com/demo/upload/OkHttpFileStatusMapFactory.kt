/*
 * Returns a new, empty file-status map on every invocation.
 */
package com.demo.upload

object OkHttpFileStatusMapFactory : () -> HashMap<String, Boolean>{
    override fun invoke(): HashMap<String, Boolean> {
        return HashMap<String, Boolean>()
    }

}

/*
 * Three possible outcomes of an operation: Success, Failure or Confirmation.
 */
package com.alrovex.client.domain.model

enum class ResultStatus { Success, Failure, Confirmation }

/*
 * Three stock levels a product can report, from sold out to in stock.
 */
package com.alrovex.client.commerce.api.dto.product

enum class ProductStockStatus {
    SOLD_OUT, FEW_IN_STOCK, IN_STOCK
}

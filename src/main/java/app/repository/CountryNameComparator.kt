/*
 * Orders countries by their name field through compareNullable.
 */
package app.repository

import app.model2.compareNullable
import com.alrovex.client.domain.model.Country

class CountryNameComparator : Comparator<Country> {
  override fun compare(a: Country, b: Country): Int = compareNullable(a.name, b.name)
}

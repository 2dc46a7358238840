/*
 * Maps DTOs that need no collaborator, according to a type code fixed at construction: 0 bingo
 * stores, 1 category trees, 2 review authors, 3 sign-up validation results, and any other code
 * experience-level strings. convert casts its input to the type that code expects, so a mismatch
 * throws ClassCastException; the to* methods can also be called directly and ignore the code.
 */
package app.mapping

import app.common.func.Converter
import app.model2.ValidationResult
import category.Category2
import com.alrovex.client.bingo.api.dto.store.BingoStoreDto
import com.alrovex.client.commerce.api.dto.category.CategoryDto
import com.alrovex.client.commerce.api.dto.product.ProductReviewAuthorDto
import com.alrovex.client.common.api.dto.attributes.ValidateSignUpAttributesValidDto
import com.alrovex.client.domain.model.BingoStore
import data.model.ProductReviewAuthor
import personal.SkillLevel

/**
 * Performs a single mapping without further dependencies, selected by [type].
 */
class SimpleMapper(private val type: Int) : Converter<Any?, Any?> {
    override fun convert(from: Any?): Any? {
        return when (type) {
            0 -> {
                from as BingoStoreDto
                // phoneRequired comes from the nested store account.
                BingoStore(
                    id = from.id,
                    language = from.language,
                    country = from.country,
                    phoneRequired = from.storeAccount.phoneNumberRequired
                )
            }
            1 -> {
                toCategory(from as CategoryDto)
            }
            2 -> {
                with(from as ProductReviewAuthorDto) {
                    ProductReviewAuthor(
                        name = name,
                        avatar = avatar
                    )
                }
            }
            3 -> {
                toSignUpOverrides(from as ValidateSignUpAttributesValidDto)
            }
            else -> toExperienceLevel(from as String)
        }
    }

    /**
     * Matching lowercases first, so "Expert" and "EXPERT" both give SkillLevel.Expert; anything
     * else, such as "beginner", throws IllegalArgumentException.
     */
    fun toExperienceLevel(from: String): SkillLevel =
        when (from.lowercase()) {
            "novice" -> SkillLevel.Novice
            "intermediate" -> SkillLevel.Intermediate
            "advanced" -> SkillLevel.Advanced
            "expert" -> SkillLevel.Expert
            else -> throw IllegalArgumentException("Unsupported experience level value: $from")
        }

    /**
     * If meta or its attributeOverrides is null the result is a default Valid; otherwise it
     * carries the override's odooPartnerId.
     */
    fun toSignUpOverrides(from: ValidateSignUpAttributesValidDto): ValidationResult.Valid {
        return from.meta?.attributeOverrides?.let {
            ValidationResult.Valid(odooPartnerId = it.odooPartnerId)
        }
            ?: ValidationResult.Valid()
    }

    /**
     * Recurses through subcategories and keeps their order; a leaf gets an empty list, and
     * recursion goes as deep as the tree.
     */
    fun toCategory(from: CategoryDto): Category2 {
        return with(from) {
            Category2(
                id = id,
                name = name,
                searchName = searchName,
                description = description,
                image = image,
                sortOrder = sortOrder,
                startDate = startDate,
                endDate = endDate,
                subcategories = from.subcategories.map { toCategory(it) }
            )
        }
    }
}
